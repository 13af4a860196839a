/*
 * Takes a ShareVideoInfo result and forwards it, with the share info and publish listener captured
 * at construction, to ShareUploadFlow.onMaterialSuccess.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.core.PublishListener;
import io.reactivex.functions.Consumer;

public final class ShareConsumer implements Consumer {

    private final ShareVideoInfo shareInfo;
    private final PublishListener handle;

    public ShareConsumer(ShareVideoInfo shareInfo, PublishListener handle) {
        this.shareInfo = shareInfo;
        this.handle = handle;
    }

    @Override
    public void accept(Object info) throws Exception {
        ShareUploadFlow.onMaterialSuccess(shareInfo, handle, (ShareVideoInfo) info);
    }
}
