/*
 * Success handler for the bind-goods request: it passes the file id held at construction and the
 * emitted result to GoodsUploadCallback.onBindSuccess, which ends the publish flow.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.qianniu.request.BindGoodsVideoResultModel;

import io.reactivex.functions.Consumer;

public final class BindGoodsSuccessConsumer implements Consumer{
    public static transient volatile IpChange $ipChange;
    private final GoodsVideoUploader.GoodsUploadCallback callback;
    private final String fileId;

    public BindGoodsSuccessConsumer(GoodsVideoUploader.GoodsUploadCallback callback, String fileId) {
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
        // The cast requires the bind-goods request to emit a BindGoodsVideoResultModel.
        this.callback.onBindSuccess(this.fileId, (BindGoodsVideoResultModel) arg0);
    }
}
