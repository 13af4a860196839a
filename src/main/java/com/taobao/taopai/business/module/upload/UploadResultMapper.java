/*
 * Maps an accepted com.uploader.export.e value into the result of
 * VideoPublisher.applyCoverUploadResult for the ShareVideoInfo fixed at construction; a set
 * $ipChange returns its dispatch result instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ComponentMapper;

public class UploadResultMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;


    public UploadResultMapper(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public Object apply(Object a) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, a});
        }

        // Any non-null argument of another type throws ClassCastException; null passes the cast.
        return VideoPublisher.applyCoverUploadResult(videoInfo, (com.uploader.export.e) a);
    }

}
