/*
 * Reports cover success by passing the ShareVideoInfo fixed at construction, the listener and the
 * accepted ShareVideoInfo to VideoPublisher.notifyCoverSuccess; a set $ipChange takes the call
 * instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ResultConsumer;

public class UploadSuccessConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;
    private final VideoPublisher.VideoUploadListener listener;

    public UploadSuccessConsumer(ShareVideoInfo videoInfo, VideoPublisher.VideoUploadListener listener) {
        this.videoInfo = videoInfo;
        this.listener = listener;
    }

    @Override
    public void accept(Object initalizer) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,initalizer});
            return;

        }

        // Argument order differs from SuccessNotifier: here the stored videoInfo comes before the
        // listener, and the accepted value is last.
        VideoPublisher.notifyCoverSuccess(videoInfo, listener, (ShareVideoInfo) initalizer);
    }
}
