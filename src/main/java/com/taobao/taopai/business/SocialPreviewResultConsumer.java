/*
 * Forwards a two-argument RxJava callback to SocialVideoPreviewActivity.onVideoCoverResult as a
 * File and a Throwable.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public final class SocialPreviewResultConsumer implements BiConsumer {

  private final SocialVideoPreviewActivity activity;

  public SocialPreviewResultConsumer(SocialVideoPreviewActivity activity) {this.activity = activity;}

  @Override
  public void accept(Object arg0, Object arg1) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, arg0, arg1});
      return;
    }
    // Both casts accept null, so either argument may be null and reaches the activity as is; any
    // other wrong type throws ClassCastException.
    activity.onVideoCoverResult((File) arg0, (Throwable)arg1);
  }
  public static transient volatile IpChange $ipChange;
}
