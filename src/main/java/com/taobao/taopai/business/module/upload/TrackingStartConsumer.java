/*
 * Passes an accepted Disposable, with the TrackingLogger fixed at construction, to
 * VideoPublisher.trackSubmitStart; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.TrackingLogger;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

public class TrackingStartConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final TrackingLogger tracker;

    public TrackingStartConsumer(TrackingLogger tracker) {
        this.tracker = tracker;
    }

    @Override
    public void accept(Object disposable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, disposable});
            return;
        }

        // Unlike TrackedStartConsumer, no ShareVideoInfo is held, so only the tracker and the
        // Disposable reach trackSubmitStart.
        VideoPublisher.trackSubmitStart(tracker, (Disposable) disposable);
    }
}
