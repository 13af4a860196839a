package com.ali.adapt.api.monitor;

import java.util.Map;

/**
 * Adaptation Layer: the monitoring service a host hands the adapter layer: behaviour events, page
 * tracking, the user account, and the monitor's traces, alarms and counters.
 */
public interface AliMonitorAdaptService {
    void event(String type, AliMonitorBehavior data);

    void updatePageName(Object page, String pageName);

    void commitKeyBizTrace(String module, String monitorPoint, Map<String, String> dimensions, Map<String, String> measures);

    void commitSuccess(String module, String monitorPoint, String arg, Map<String, String> condition);

    void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg, Map<String, String> condition);

    void commitCount(String module, String monitorPoint, String arg, double value, Map<String, String> condition);

    void updateUserAccount(String userNick, String userId);

    void pageAppear(Object page);

    void pageDisAppear(Object page);

    void updatePageProperties(Object page, Map<String, String> properties);

    void updateNextPageProperties(Map<String, String> properties);
}
