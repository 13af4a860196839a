package com.taobao.taopai.business.image.adaptive;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.Map;

import app.core.Tracker3;

/**
 * Maps UserTracker callbacks onto the analytics SDK. onTrack is sent as a button click, onMonitor
 * as a custom event, and the rest go to the default tracker's page calls.
 */
public class TrackingAdapter implements Tracker3 {
    public static volatile transient IpChange $ipChange;

    @Override // app.core.Tracker3
    public void onTrack(String page, String control, String... kvs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{this, page, control, kvs});
        } else {
            // Every tracked action is reported with the Button control type, whatever control names.
            TBS.Adv.ctrlClicked(page, CT.Button, control, kvs);
        }
    }

    @Override // app.core.Tracker3
    public void onMonitor(String page, int eventId, Object arg1, Object arg2, Object arg3, Object arg4, String... kvs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;[Ljava/lang/String;)V", new Object[]{this, page, new Integer(eventId), arg1, arg2, arg3, kvs});
        } else {
            TBS.Ext.commitEvent(page, eventId, arg1, arg2, arg3, kvs);
        }
    }

    @Override // app.core.Tracker3
    public void onEvent(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, page});
        } else {
            // onEvent marks a page as appearing and onDebug marks it as disappearing. page is the
            // page object the tracker uses as its key.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
        }
    }

    @Override // app.core.Tracker3
    public void onDebug(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, page});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }
    }

    @Override // app.core.Tracker3
    public void onEventWithName(Object page, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, page, name});
        } else {
            // Name and property updates use the same page as pageAppear to identify the page, so
            // they need the same object that was passed there.
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, name);
        }
    }

    @Override // app.core.Tracker3
    public void onEventWithArgs(Object page, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, page, properties});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        }
    }
}
