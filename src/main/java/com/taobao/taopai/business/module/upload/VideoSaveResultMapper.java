/*
 * Maps a VideoSaveResult through ShareUploadFlow.applyVideoResult, together with the share info
 * captured at construction, so the stream needs to carry only the save result.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.Function;

public final class VideoSaveResultMapper implements Function {

    private final ShareVideoInfo shareInfo;

    public VideoSaveResultMapper(ShareVideoInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public Object apply(Object e) throws Exception {
        return ShareUploadFlow.applyVideoResult(shareInfo, (VideoSaveResult) e);
    }

}
