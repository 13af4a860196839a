/*
 * RxJava error consumer that casts its value to Throwable and passes it to
 * ShareUploadFlow.onCoverError3 with the stored callback.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.functions.Consumer;

public final class UploadFailureConsumer implements Consumer {
    private final ShareUploadFlow.UploadCallback listener;

    public UploadFailureConsumer(ShareUploadFlow.UploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object o) throws Exception {
        ShareUploadFlow.onCoverError3(listener, (Throwable) o);
    }
}
