/*
 * Implements TrackService by forwarding each event kind to TrackingUtils, with trackPage reshaping
 * its params first, and sends alarms to AlarmReporter. The mapping is trackPage to trackEvent,
 * trackEventWithParams to trackClickEvent, trackException to trackCustomEvent, and trackEvent to
 * AlarmReporter.reportAlarm. Each method defers to $ipChange through ipc$dispatch when it is set.
 */
package com.taobao.android.cmykit.protocal;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.AlarmReporter;
import app.core.TrackService;

public class TrackerAdapter implements TrackService {

    public static transient volatile IpChange $ipChange;

    /**
     * track a show event, taking arg1 and the JSON encoded args from the params when possible
     */
    @Override
    public void trackPage(String pageName, String eventName, Map<String, String> params) {
        final IpChange ipChange = TrackerAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                    new Object[]{this,pageName,eventName,params});
        } else {
            // The event name is replaced by params "arg1", and the params by the JSON object
            // decoded from params "args". For example, arg1 "Show" with args {"k":"v"} produces
            // trackEvent(pageName, "Show", {k=v}), and eventName is ignored.
            try {
                String arg1 = params.get("arg1");
                String jsonStr = params.get("args");
                JSONObject jsonObj = JSONObject.parseObject(jsonStr);
                Map map = JSONObject.toJavaObject(jsonObj, Map.class);
                TrackingUtils.trackEvent(pageName, arg1, map);
            } catch (Exception e) {
                // Any exception, such as null params or args that are not valid JSON, falls back
                // to tracking the untouched eventName and params after the stack trace is printed.
                e.printStackTrace();
                TrackingUtils.trackEvent(pageName, eventName, params);
            }
        }
    }

    /**
     * track a click event
     */
    @Override
    public void trackEventWithParams(String pageName, String eventName, Map<String, String> params) {
        final IpChange ipChange = TrackerAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                    new Object[]{this,pageName,eventName,params});
        } else {
            TrackingUtils.trackClickEvent(pageName, eventName, params);
        }
    }

    /**
     * track a custom event
     */
    @Override
    public void trackException(String pageName, String eventName, Map<String, String> params) {
        final IpChange ipChange = TrackerAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                    new Object[]{this,pageName,eventName,params});
        } else {
            TrackingUtils.trackCustomEvent(pageName, eventName, params);
        }
    }

    /**
     * report an alarm
     */
    @Override
    public void trackEvent(String pageName, String eventName, HashMap<String, String> arg) {
        final IpChange ipChange = TrackerAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V",
                    new Object[]{this,pageName,eventName,arg});
        } else {
            AlarmReporter.reportAlarm(pageName, eventName, arg);
        }
    }
}
