/*
 * Forwards a two-argument RxJava callback to ShareVideoCoverActivity.onCoverGenerated, casting the
 * first argument to File and the second to Throwable.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public final class CoverFileConsumer implements BiConsumer {

  private final ShareVideoCoverActivity activity;

  public CoverFileConsumer(ShareVideoCoverActivity activity) {this.activity = activity;}

  @Override
  public void accept(Object arg0, Object arg1) {
    IpChange ipChange = $ipChange;
    // When $ipChange holds a handler, it receives this and both arguments and the activity is
    // skipped; a null field fails instanceof, so the direct path runs.
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, arg0, arg1});
      return;
    }
    activity.onCoverGenerated((File)arg0, (Throwable)arg1);
  }
  public static transient volatile IpChange $ipChange;
}
