/*
 * Stateless RxJava error callback, shared as one instance, that passes each received throwable to
 * a static fragment method.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class SyncUploadFailureConsumer implements Consumer {
  public static transient volatile IpChange $ipChange;

  /**
   * The private constructor leaves this as the only instance. That is enough because the consumer
   * holds no state.
   */
  public static final Consumer INSTANCE = new SyncUploadFailureConsumer();

  private SyncUploadFailureConsumer() {
  }

  @Override
  public void accept(Object param1Object) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param1Object});
      return;
    }
    ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda6((Throwable) param1Object);
  }
}
