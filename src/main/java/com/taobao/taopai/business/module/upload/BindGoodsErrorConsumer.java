/*
 * Error handler for the bind-goods request: it passes the file id held at construction and the
 * failure to GoodsUploadCallback.onBindError.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class BindGoodsErrorConsumer implements Consumer{
    public static transient volatile IpChange $ipChange;
    private final GoodsVideoUploader.GoodsUploadCallback callback;
    private final String fileId;

    public BindGoodsErrorConsumer(GoodsVideoUploader.GoodsUploadCallback callback, String fileId) {
        this.callback = callback;
        this.fileId = fileId;
    }

    @Override
    public void accept(Object arg0) throws Exception {
        IpChange ipChange = $ipChange;
        // When a replacement is installed in $ipChange, the call is forwarded to it and the local
        // body is skipped.
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, arg0});
            return;
        }
        // The cast assumes the error consumer receives a Throwable.
        this.callback.onBindError(this.fileId, (Throwable) arg0);
    }
}
