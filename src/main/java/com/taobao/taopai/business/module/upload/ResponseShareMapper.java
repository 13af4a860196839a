/*
 * Maps a request Response through ShareUploadFlow.applyMaterialResult, together with the share
 * info fixed at construction.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Function;

public final class ResponseShareMapper implements Function {

    private final ShareVideoInfo shareInfo;

    public ResponseShareMapper(ShareVideoInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.applyMaterialResult(shareInfo, (Response) e);
    }

}
