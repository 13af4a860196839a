/*
 * Forwards a Throwable to ShareUploadFlow.onUploadVideoError along with the UploadCallback
 * supplied at construction, and carries no share info.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.functions.Consumer;

public final class ShareErrorLogger implements Consumer {

    private final ShareUploadFlow.UploadCallback listener;

    public ShareErrorLogger(ShareUploadFlow.UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object e) throws Exception {
        ShareUploadFlow.onUploadVideoError(listener, (Throwable) e);
    }

}
