package com.taobao.taopai.business.session;

import com.taobao.taopai.tracking.EditTracker;
import com.taobao.taopai.tracking.RecordTracker;
import com.taobao.taopai.tracking.SessionTracker;

/**
 * Supplies the session, record and edit trackers for one given session.
 */
public interface TrackerFactory {
     SessionTracker getSessionTracker(Session session);

     RecordTracker getRecordTracker(Session session);

     EditTracker getEditTracker(Session session);


}
