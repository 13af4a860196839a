/*
 * Passes an accepted Disposable, with the ShareVideoInfo and TrackingLogger fixed at construction,
 * to VideoPublisher.trackSaveStart; a set $ipChange handles the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

public class TrackedStartConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final ShareVideoInfo videoInfo;
    private final TrackingLogger tracker;

    public TrackedStartConsumer(ShareVideoInfo videoInfo, TrackingLogger tracker) {
        this.videoInfo = videoInfo;
        this.tracker = tracker;
    }

    @Override
    public void accept(Object disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, disposable});
            return;
        }

        // The Disposable is forwarded rather than stored, so this consumer keeps no subscription
        // state of its own; a non-Disposable throws ClassCastException.
        VideoPublisher.trackSaveStart(videoInfo, tracker, (Disposable) disposable);
    }
}
