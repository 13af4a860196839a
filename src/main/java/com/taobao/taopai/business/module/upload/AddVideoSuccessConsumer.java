/*
 * Success handler for the add-video request: it hands the result to
 * GoodsUploadCallback.onAddVideoSuccess together with the file id captured when the request was
 * subscribed.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.qianniu.request.AddVideoResultModel;

import io.reactivex.functions.Consumer;

public final class AddVideoSuccessConsumer implements Consumer{
    public static transient volatile IpChange $ipChange;
    private final GoodsVideoUploader.GoodsUploadCallback callback;
    private final String fileId;

    public AddVideoSuccessConsumer(GoodsVideoUploader.GoodsUploadCallback callback, String fileId) {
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
        // The cast requires the subscribed request to emit an AddVideoResultModel, and the
        // reported fileId is the one held here, not one read from the result.
        this.callback.onAddVideoSuccess(this.fileId, (AddVideoResultModel) arg0);
    }
}
