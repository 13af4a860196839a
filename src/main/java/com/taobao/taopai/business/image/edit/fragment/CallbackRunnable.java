/*
 * Runnable that, when run, passes the page item given at construction to the static relayout
 * method of the page item's class.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

public final class CallbackRunnable implements Runnable {
  public static transient volatile IpChange $ipChange;

  private final ImageMultipleEditFragment.PageItem task;

  public CallbackRunnable(ImageMultipleEditFragment.PageItem task) {
    this.task = task;
  }

  @Override
  public void run() {
    IpChange ipChange = $ipChange;
    // When the static hook is set, the call goes to it and relayout is skipped.
    if (ipChange != null) {
      ipChange.ipc$dispatch("run.()V", new Object[]{this});
      return;
    }
    ImageMultipleEditFragment.PageItem.relayout(this.task);
  }
}
