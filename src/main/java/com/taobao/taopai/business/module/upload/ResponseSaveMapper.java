/*
 * Maps a request Response through ShareUploadFlow.applyGoHiResult, pairing it with the share info
 * captured at construction so the stream only has to carry the response.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Function;

public final class ResponseSaveMapper implements Function {

    private final ShareVideoInfo shareInfo;

    public ResponseSaveMapper(ShareVideoInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.applyGoHiResult(this.shareInfo, (Response) e);
    }

}
