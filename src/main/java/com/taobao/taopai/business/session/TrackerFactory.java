/*
 * Provides three trackers for each Session: a TrackingCallback for the session, a
 * TrackingListener2 for recording and a TrackingReporter for editing.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.tracking.TrackingCallback;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.taopai.tracking.TrackingReporter;

public interface TrackerFactory {
     TrackingCallback getSessionTracker(Session session);

     TrackingListener2 getRecordTracker(Session session);

     TrackingReporter getEditTracker(Session session);


}
