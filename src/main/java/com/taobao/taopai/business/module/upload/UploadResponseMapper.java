/*
 * Maps an accepted com.uploader.export.e value into whatever VideoPublisher.applyVideoUploadResult
 * returns for the ShareVideoInfo fixed at construction; a set $ipChange returns its dispatch
 * result instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ComponentMapper;

public class UploadResponseMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;

    public UploadResponseMapper(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public Object apply(Object t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, t});
        }

        // This is the video-side mapper; UploadResultMapper does the same cast but calls
        // applyCoverUploadResult.
        return VideoPublisher.applyVideoUploadResult(videoInfo, (com.uploader.export.e) t);
    }
}
