package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Holds the fragment and file list so a batch of results reaches that fragment's instance method.
 * The argument must be a com.uploader.export.e array.
 */
public final class SyncUploadBatchConsumer implements Consumer {
  public static transient volatile IpChange $ipChange;

  private final ImageMultipleEditFragment fragment;

  private final List files;

  public SyncUploadBatchConsumer(ImageMultipleEditFragment fragment, List files) {
    this.fragment = fragment;
    this.files = files;
  }

  @Override
  public void accept(Object param1Object) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param1Object});
      return;
    }
    ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda5(this.fragment, this.files,
        (com.uploader.export.e[]) param1Object);
  }
}
