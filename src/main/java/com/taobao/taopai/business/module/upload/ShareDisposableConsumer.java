/*
 * Receives a Disposable and passes it, with the captured share info and publish listener, to
 * ShareUploadFlow.onMaterialSubscribe. That gives the callee a handle that can later cancel the
 * stream.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.disposables.Disposable;

import app.core.PublishListener;
import io.reactivex.functions.Consumer;

public final class ShareDisposableConsumer implements Consumer {

    private final ShareVideoInfo shareInfo;
    private final PublishListener handle;

    public ShareDisposableConsumer(ShareVideoInfo shareInfo, PublishListener handle) {
        this.shareInfo = shareInfo;
        this.handle = handle;
    }

    @Override
    public void accept(Object e) throws Exception {
        // Any item that is not a Disposable makes the cast throw.
        ShareUploadFlow.onMaterialSubscribe(shareInfo, handle, (Disposable) e);
    }

}
