/*
 * Wraps SocialRecordVideoActivity.runRecordTask as a Runnable so it can be handed to anything that
 * accepts one.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

public final class SocialRecordTask implements Runnable {

  private final SocialRecordVideoActivity activity;

  public SocialRecordTask(SocialRecordVideoActivity activity) {this.activity = activity;}

  @Override
  public void run() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("run.()V", new Object[]{this});
      return;
    }
    activity.runRecordTask();
  }
  /**
   * Shared by all instances; while it is null, run calls the activity directly.
   */
  public static transient volatile IpChange $ipChange;
}
