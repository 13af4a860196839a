/*
 * Handles a Throwable by passing it, together with the share info, key string and UploadCallback
 * captured at construction, to ShareUploadFlow.onCoverUploadError.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Consumer;

public final class ShareErrorConsumer implements Consumer {

    private final ShareVideoInfo shareInfo;
    private final String key;
    private final ShareUploadFlow.UploadCallback listener;

    public ShareErrorConsumer(ShareVideoInfo shareInfo, String key, ShareUploadFlow.UploadCallback listener) {
        this.shareInfo = shareInfo;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void accept(Object e) throws Exception {
        ShareUploadFlow.onCoverUploadError(shareInfo, key, listener, (Throwable) e);
    }

}
