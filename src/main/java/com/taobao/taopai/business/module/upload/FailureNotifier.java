/*
 * Passes an upload failure, together with the ShareVideoInfo and listener fixed at construction,
 * to VideoPublisher.notifyVideoFailure as a ResultConsumer; when the static $ipChange is set,
 * accept hands its arguments to ipc$dispatch instead and does nothing else.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ResultConsumer;

public class FailureNotifier implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;
    private final VideoPublisher.VideoUploadListener listener;

    public FailureNotifier(ShareVideoInfo videoInfo, VideoPublisher.VideoUploadListener listener) {
        this.videoInfo = videoInfo;
        this.listener = listener;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,throwable});

            return;
        }

        // A non-Throwable argument throws ClassCastException before anyone is notified; null
        // passes the cast unchanged.
        VideoPublisher.notifyVideoFailure(videoInfo, listener, (Throwable) throwable);
    }
}
