/*
 * Forwards the boolean from an EffectPanel.PanelListener event to
 * SocialRecordVideoActivity.onPanelEvent without interpreting it.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.EffectPanel;

public final class SocialRecordListener implements EffectPanel.PanelListener {

  private final SocialRecordVideoActivity activity;

  public SocialRecordListener(SocialRecordVideoActivity activity) {this.activity = activity;}

  @Override
  public void onEvent(boolean arg0) {
    IpChange ipChange = $ipChange;
    // When set, $ipChange handles the event with this and the boxed boolean, and the activity is
    // not called.
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onEvent.(Z)V", new Object[]{this, arg0});
      return;
    }
    activity.onPanelEvent(arg0);
  }
  public static transient volatile IpChange $ipChange;
}
