/*
 * Hands an upload error, with the ShareVideoInfo, task id and listener fixed at construction, to
 * VideoPublisher.trackCoverUploadFailure; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ResultConsumer;

public class UploadErrorConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;
    /**
     * Read only to be passed on to trackCoverUploadFailure.
     */
    private final String taskId;
    private final VideoPublisher.VideoUploadListener listener;


    public UploadErrorConsumer(ShareVideoInfo videoInfo, String taskId, VideoPublisher.VideoUploadListener listener) {
        this.videoInfo = videoInfo;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, throwable});
            return;
        }
        // A non-Throwable argument throws ClassCastException before the failure reaches tracking
        // or the listener.
        VideoPublisher.trackCoverUploadFailure(videoInfo, taskId, listener, (Throwable) throwable);
    }


}
