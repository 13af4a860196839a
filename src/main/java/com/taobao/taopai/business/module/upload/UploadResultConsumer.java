/*
 * Passes each received ShareVideoInfo, with the publish listener fixed at construction, to
 * ShareUploadFlow.onWeitaoSuccess.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.PublishListener;
import io.reactivex.functions.Consumer;

public final class UploadResultConsumer implements Consumer {

    private final PublishListener handle;

    public UploadResultConsumer(PublishListener handle) {
        this.handle = handle;
    }

    @Override
    public void accept(Object e) throws Exception {
        ShareUploadFlow.onWeitaoSuccess(handle, (ShareVideoInfo) e);
    }

}
