/*
 * Reports video success by calling VideoPublisher.notifyVideoSuccess with the listener, the
 * ShareVideoInfo fixed at construction and the one received in accept; a set $ipChange takes over
 * the call.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import app.media.ResultConsumer;

public class SuccessNotifier implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final VideoPublisher.VideoUploadListener listener;
    private final ShareVideoInfo videoInfo;

    public SuccessNotifier(VideoPublisher.VideoUploadListener listener, ShareVideoInfo videoInfo) {
        this.listener = listener;
        this.videoInfo = videoInfo;
    }

    @Override
    public void accept(Object shareVideoInfo) {
        IpChange ipChange=$ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,shareVideoInfo});
            return;
        }
        // The stored videoInfo and the accepted value go in as separate arguments, so they may be
        // different objects; a non-ShareVideoInfo argument throws ClassCastException.
        VideoPublisher.notifyVideoSuccess(listener, videoInfo, (ShareVideoInfo) shareVideoInfo);

    }
}
