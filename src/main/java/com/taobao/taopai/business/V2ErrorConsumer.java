/*
 * Sends an error received as an RxJava Consumer value to SocialRecordVideoActivityV2.onMergeError.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class V2ErrorConsumer implements Consumer {

  private final SocialRecordVideoActivityV2 activity;

  public V2ErrorConsumer(SocialRecordVideoActivityV2 activity) {this.activity = activity;}

  @Override
  public void accept(Object arg0) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, arg0});
      return;
    }
    // A null argument passes the cast and reaches onMergeError; a value that is not a Throwable
    // throws ClassCastException.
    activity.onMergeError((Throwable)arg0);
  }
  public static transient volatile IpChange $ipChange;
}
