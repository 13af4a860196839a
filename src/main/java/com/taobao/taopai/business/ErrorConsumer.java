/*
 * Passes an error delivered to an RxJava Consumer on to SocialRecordVideoActivity.onJoinFailed,
 * using the activity given at construction.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {

  private final SocialRecordVideoActivity activity;

  public ErrorConsumer(SocialRecordVideoActivity activity) {this.activity = activity;}

  @Override
  public void accept(Object arg0) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, arg0});
      return;
    }
    // The cast throws ClassCastException for a non-Throwable argument, while null passes through
    // to the activity.
    activity.onJoinFailed((Throwable)arg0);
  }
  public static transient volatile IpChange $ipChange;
}
