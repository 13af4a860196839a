/*
 * Error handler for the add-video request: it hands the failure to the owning
 * GoodsUploadCallback's onAddVideoError, along with the AddVideoParams the request was built from.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.qianniu.request.AddVideoParams;

import io.reactivex.functions.Consumer;

public final class AddVideoErrorConsumer implements Consumer{
    public static transient volatile IpChange $ipChange;
    private final GoodsVideoUploader.GoodsUploadCallback callback;
    private final AddVideoParams params;

    public AddVideoErrorConsumer(GoodsVideoUploader.GoodsUploadCallback callback, AddVideoParams params) {
        this.callback = callback;
        this.params = params;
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
        // The cast assumes the error consumer receives a Throwable, and passing params lets the
        // failure report carry params.fileId.
        this.callback.onAddVideoError(this.params, (Throwable) arg0);
    }
}
