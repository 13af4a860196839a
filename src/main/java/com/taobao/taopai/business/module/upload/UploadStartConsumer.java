/*
 * Passes an accepted Disposable, with the ShareVideoInfo fixed at construction, to
 * VideoPublisher.trackCoverUploadStart; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

public class UploadStartConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;

    public UploadStartConsumer(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void accept(Object disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, disposable});
            return;
        }

        // This is the cover-side start hook; UploadSubscribeConsumer has the same shape but calls
        // trackVideoUploadStart.
        VideoPublisher.trackCoverUploadStart(videoInfo, (Disposable) disposable);
    }


}
