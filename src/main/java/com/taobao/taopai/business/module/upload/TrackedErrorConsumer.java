/*
 * Hands an error to VideoPublisher.trackSaveError along with the ShareVideoInfo and TrackingLogger
 * fixed at construction; it holds no listener, so nothing is notified here. When $ipChange is set,
 * its dispatch replaces this.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.ResultConsumer;

public class TrackedErrorConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;


    private final ShareVideoInfo videoInfo;
    private final TrackingLogger tracker;

    public TrackedErrorConsumer(ShareVideoInfo videoInfo, TrackingLogger tracker) {
        this.videoInfo = videoInfo;
        this.tracker = tracker;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, throwable});
            return;
        }

        // A non-Throwable argument throws ClassCastException before anything is tracked.
        VideoPublisher.trackSaveError(videoInfo, tracker, (Throwable) throwable);
    }
}
