/*
 * Maps an uploader result to whatever ShareUploadFlow.applyUploadResult returns, pairing it with
 * the share info captured at construction.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Function;

public final class UploaderResultMapper implements Function {

    private final ShareVideoInfo shareInfo;

    public UploaderResultMapper(ShareVideoInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.applyUploadResult(shareInfo, (com.uploader.export.e) e);
    }
}
