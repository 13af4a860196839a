/*
 * Relays state changes of a StatefulOperation to
 * SocialRecordVideoActivity.onOperationStateChanged, passing the changed operation on unchanged.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.StatefulOperation;

public final class SocialEdiListener implements StatefulOperation.StateListener {
  private final SocialRecordVideoActivity activity;

  public SocialEdiListener(SocialRecordVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(StatefulOperation arg0) {
    IpChange ipChange = $ipChange;
    // A non-null $ipChange handles the call in place of the activity, given this and the
    // operation.
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ltb/edi;)V", new Object[]{this, arg0});
      return;
    }
    activity.onOperationStateChanged(arg0);
  }

  public static transient volatile IpChange $ipChange;
}
