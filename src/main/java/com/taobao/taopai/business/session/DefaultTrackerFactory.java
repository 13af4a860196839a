/*
 * Supplies the session, record and edit trackers that a session requests through TrackerFactory.
 * Each call builds a new object from the session; the record and edit trackers also get the
 * TaopaiParams given at construction. Each method first checks the static $ipChange and, if it is
 * set, returns its ipc$dispatch result instead.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.tracking.TrackingListener2;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.ut.VideoExportTracker2;
import com.taobao.taopai.business.ut.VideoImportTracker;
import com.taobao.taopai.tracking.TrackingCallback;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.taopai.tracking.TrackingReporter;

import app.media.RecordSessionTracker;

public class DefaultTrackerFactory implements TrackerFactory {

    public static transient volatile IpChange $ipChange;
    /**
     * Shared by every tracker this factory builds, and never replaced.
     */
    private final TaopaiParams params;

    public DefaultTrackerFactory(TaopaiParams params) {
        this.params = params;
    }

    @Override
    public TrackingCallback getSessionTracker(Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TrackingCallback) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/tracking/q;", new Object[]{this, session});
        }
        return new RecordSessionTracker(session);
    }

    @Override
    public TrackingListener2 getRecordTracker(Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TrackingListener2) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/tracking/z;", new Object[]{this, session});
        }
        // Record tracking is served by a VideoExportTracker2 and edit tracking by a
        // VideoImportTracker below.
        return new VideoExportTracker2(params,session);
    }

    @Override
    public TrackingReporter getEditTracker(Session session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TrackingReporter) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/tracking/aa;", new Object[]{this, session});
        }
        VideoImportTracker tracker = new VideoImportTracker(params,session);
        return tracker;
    }
}
