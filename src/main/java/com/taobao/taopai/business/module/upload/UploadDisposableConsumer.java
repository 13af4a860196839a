/*
 * RxJava consumer that casts the Disposable it receives and passes it, with the bound
 * ShareVideoInfo, to ShareUploadFlow.onCoverSubscribe.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class UploadDisposableConsumer implements Consumer {
    private final ShareVideoInfo shareVideoInfo;

    public UploadDisposableConsumer(ShareVideoInfo shareVideoInfo) {
        this.shareVideoInfo = shareVideoInfo;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws ClassCastException for anything but a Disposable.
        ShareUploadFlow.onCoverSubscribe(shareVideoInfo, (Disposable) o);
    }
}
