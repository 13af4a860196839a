/*
 * RxJava error consumer that casts the received value to Throwable and passes it to
 * ShareUploadFlow.onUploadError, together with the video info and callback fixed at construction.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Consumer;

public final class UploadErrorConsumer2 implements Consumer {
    private final ShareVideoInfo shareVideoInfo;
    private final ShareUploadFlow.UploadCallback callback;

    public UploadErrorConsumer2(ShareVideoInfo shareVideoInfo, ShareUploadFlow.UploadCallback callback) {
        this.shareVideoInfo = shareVideoInfo;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        // A value that isn't a Throwable fails the cast.
        ShareUploadFlow.onUploadError(shareVideoInfo, callback, (Throwable) o);
    }
}
