/*
 * Forwards a click on the close button that MusicTitleView builds to
 * MusicTitleView.dispatchCloseClick, unless an IpChange held in $ipChange takes the call instead.
 */
package com.taobao.taopai.business.music.widget;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class CloseClickListener implements View.OnClickListener {

  public static transient volatile IpChange $ipChange;
  /**
   * Set once by the constructor and passed unchanged on every click.
   */
  private final MusicTitleView.OnBackClickListener listener;

  public CloseClickListener(MusicTitleView.OnBackClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
    } else {
      MusicTitleView.dispatchCloseClick(this.listener, v);
    }
  }
}
