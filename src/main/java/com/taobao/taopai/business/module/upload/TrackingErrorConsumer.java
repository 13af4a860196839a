/*
 * Logs an error straight to the TrackingLogger given at construction through logThrowable, without
 * going through VideoPublisher; a set $ipChange takes the call instead.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.TrackingLogger;

import app.media.ResultConsumer;

public class TrackingErrorConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;


    private final TrackingLogger tracker;

    public TrackingErrorConsumer(TrackingLogger tracker) {
        this.tracker = tracker;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, throwable});
            return;
        }
        // A null argument reaches logThrowable as null; a non-Throwable throws ClassCastException
        // and nothing is logged.
        tracker.logThrowable((Throwable) throwable);
    }
}
