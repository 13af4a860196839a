/*
 * Forwards a Throwable, along with the captured share info and publish listener, to
 * ShareUploadFlow.onMaterialError.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.PublishListener;
import io.reactivex.functions.Consumer;

public final class ShareThrowableConsumer implements Consumer {

    private final ShareVideoInfo shareInfo;
    private final PublishListener handle;

    public ShareThrowableConsumer(ShareVideoInfo shareInfo, PublishListener handle) {
        this.shareInfo = shareInfo;
        this.handle = handle;
    }

    @Override
    public void accept(Object e) throws Exception {
        ShareUploadFlow.onMaterialError(shareInfo, handle, (Throwable) e);
    }

}
