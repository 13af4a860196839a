package com.taobao.homeai.trade.detail.adapter.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The detail pages' monitoring (the page container's degrades and failures), on the app monitor:
 * an event is an alarm of its page and point, a numeric event a counter; an event map goes to the
 * user-tracking service, a property with the next page's.
 */
public class ContainerAdapter implements MonitorAdapter {

    @Override
    public void trackEvent(String pageName, String eventId, String arg1, String arg2, String arg3) {
        AppMonitor.Alarm.commitFail(pageName, eventId, arg1, arg2, arg3);
    }

    @Override
    public void trackEventWithArg(String pageName, String eventId, String arg1, String arg2) {
        AppMonitor.Alarm.commitFail(pageName, eventId, arg1, arg2);
    }

    @Override
    public void trackEventMap(Map<String, String> eventMap) {
        UTAnalytics.getInstance().getDefaultTracker().send(eventMap);
    }

    @Override
    public void trackProperty(String key, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    @Override
    public void trackNumericEvent(String pageName, String eventId, String value, double duration) {
        AppMonitor.Counter.commit(pageName, eventId, value, duration);
    }
}
