/*
 * Passes an accepted ShareMetaInfo, with the TrackingLogger fixed at construction, to
 * VideoPublisher.trackSubmitSuccess; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.share.ShareMetaInfo;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.ResultConsumer;

public class TrackingShareConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;

    private final TrackingLogger tracker;

    public TrackingShareConsumer(TrackingLogger tracker) {
        this.tracker = tracker;
    }

    @Override
    public void accept(Object shareVideoInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, shareVideoInfo});
            return;
        }
        // Despite the parameter name, the value is cast to ShareMetaInfo, not ShareVideoInfo, so
        // passing a ShareVideoInfo here throws ClassCastException.
        VideoPublisher.trackSubmitSuccess(tracker, (ShareMetaInfo) shareVideoInfo);
    }
}
