/*
 * Passes a ShareVideoInfo result, with the share info and UploadCallback captured at construction,
 * to ShareUploadFlow.onCoverUploadSuccess.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Consumer;

public final class ShareSuccessConsumer implements Consumer {

    private final ShareVideoInfo shareInfo;
    private final ShareUploadFlow.UploadCallback listener;

    public ShareSuccessConsumer(ShareVideoInfo shareInfo, ShareUploadFlow.UploadCallback listener) {
        this.shareInfo = shareInfo;
        this.listener = listener;
    }

    @Override
    public void accept(Object info) throws Exception {
        ShareUploadFlow.onCoverUploadSuccess(shareInfo, listener, (ShareVideoInfo) info);
    }
}
