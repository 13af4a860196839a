package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.TrackingLogger;

import io.reactivex.Single;

import app.media.ComponentMapper;

/**
 * Hands an Single to bindTrackerToUpload, together with the tracker fixed at construction.
 */
public class TrackingObservableMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final TrackingLogger tracker;

    public TrackingObservableMapper(TrackingLogger tracker) {
        this.tracker = tracker;
    }

    @Override
    public Object apply(Object a) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;",new Object[]{this,a});
        }
        // The input must be an Single. Anything else throws ClassCastException here.
        return VideoPublisher.bindTrackerToUpload(tracker, (Single) a);

    }
}
