/*
 * Maps a VideoSaveResult into the value VideoPublisher.applyVideoSaveResult returns for the
 * ShareVideoInfo fixed at construction; a set $ipChange returns its dispatch result instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ComponentMapper;

public class VideoSaveMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;

    public VideoSaveMapper(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public Object apply(Object a) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, a});
        }

        // The argument must be a VideoSaveResult or null; any other type throws ClassCastException
        // before the stored videoInfo is used.
        return VideoPublisher.applyVideoSaveResult(videoInfo, (VideoSaveResult) a);
    }

}
