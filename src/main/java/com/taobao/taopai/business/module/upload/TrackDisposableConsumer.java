/*
 * Wraps onUploadSubscribe as an RxJava Consumer, so each subscription to a video upload records
 * its start for the given share info.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class TrackDisposableConsumer implements Consumer {
    private final ShareVideoInfo info;

    public TrackDisposableConsumer(ShareVideoInfo info) {
        this.info = info;
    }

    @Override
    public void accept(Object ignored) throws Exception {
        ShareUploadFlow.onUploadSubscribe(info, (Disposable) ignored);
    }
}
