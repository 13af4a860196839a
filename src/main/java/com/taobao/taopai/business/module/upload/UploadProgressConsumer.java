/*
 * RxJava consumer that unboxes Integer progress values and forwards them to the callback's
 * onCoverProgress.
 */
package com.taobao.taopai.business.module.upload;

import io.reactivex.functions.Consumer;

public final class UploadProgressConsumer implements Consumer {
    private final ShareUploadFlow.UploadCallback listener;

    private UploadProgressConsumer(ShareUploadFlow.UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static Consumer create(ShareUploadFlow.UploadCallback listener) {
        return new UploadProgressConsumer(listener);
    }

    @Override
    public void accept(Object o) {
        // A null value throws NullPointerException when unboxed.
        listener.onCoverProgress(((Integer) o).intValue());
    }
}
