/*
 * Adapts an RxJava two-argument callback to MUPManager by passing the share info and the error
 * straight to forwardUploadResult.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.BiConsumer;

public final class MupErrorCallback implements BiConsumer {

    private final MUPManager mupManager;

    public MupErrorCallback(MUPManager mupManager) {
        this.mupManager = mupManager;
    }

    @Override
    public void accept(Object shareVideoInfo, Object e) {
        this.mupManager.forwardUploadResult((ShareVideoInfo) shareVideoInfo, (Throwable) e);
    }

}
