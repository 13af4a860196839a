/*
 * Passes an accepted Disposable, with the ShareVideoInfo fixed at construction, to
 * VideoPublisher.trackVideoUploadStart; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

public class UploadSubscribeConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;

    public UploadSubscribeConsumer(ShareVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void accept(Object disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, disposable});
            return;
        }

        // A non-Disposable argument throws ClassCastException, so nothing is tracked; null is
        // passed on as is.
        VideoPublisher.trackVideoUploadStart(videoInfo, (Disposable) disposable);
    }
}
