package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

/**
 * Forwards an upload result together with the key captured at construction. The argument must be a
 * com.uploader.export.e.
 */
public final class SyncUploadResultConsumer implements Consumer {
  public static transient volatile IpChange $ipChange;

  private final String uploadKey;

  public SyncUploadResultConsumer(String uploadKey) {
    this.uploadKey = uploadKey;
  }

  @Override
  public void accept(Object param1Object) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param1Object});
      return;
    }
    ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda3(this.uploadKey,
        (com.uploader.export.e) param1Object);
  }
}
