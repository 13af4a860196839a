/*
 * Host callbacks around a sync. The three begin methods take the business, the identifier and an
 * extra map, and each returns a map to its caller. The on methods report the sync types at begin,
 * the synced ids per page and at finish, and notification statistics.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

import com.taobao.syncsdkwrapper.model.SyncNtfStatistics;
import com.taobao.syncsdkwrapper.model.SyncTypeID;

import java.util.List;
import java.util.Map;

@Keep
public interface ISyncOpenPoint {
    Map<String, Object> beginSync(String bizName, String identifier, boolean isManual, Map<String, Object> extra);

    Map<String, Object> beginSyncRequest(String bizName, String identifier, Map<String, Object> extra);

    Map<String, Object> beginSyncResponse(String bizName, String identifier, boolean success, String response, Map<String, Object> extra);

    void onNtfStatistics(String bizName, SyncNtfStatistics statistics);

    void onSyncBegin(String bizName, List<SyncTypeID> syncTypes);

    void onSyncFinish(String bizName, Map<SyncTypeID, Long> syncIds);

    void onSyncPage(String bizName, Map<SyncTypeID, Long> syncIds);
}
