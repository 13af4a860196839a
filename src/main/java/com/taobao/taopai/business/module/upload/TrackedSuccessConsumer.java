/*
 * Passes an accepted ShareVideoInfo, with the TrackingLogger fixed at construction, to
 * VideoPublisher.trackSaveSuccess; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.ResultConsumer;

public class TrackedSuccessConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;
    private final TrackingLogger tracker;

    public TrackedSuccessConsumer(TrackingLogger tracker) {
        this.tracker = tracker;
    }

    @Override
    public void accept(Object shareVideoInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, shareVideoInfo});
            return;
        }

        // Unlike TrackedStartConsumer and TrackedErrorConsumer, no ShareVideoInfo is held; the
        // tracked one is the value received here, and any other type throws ClassCastException.
        VideoPublisher.trackSaveSuccess(tracker, (ShareVideoInfo) shareVideoInfo);
    }
}
