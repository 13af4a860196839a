/*
 * Forwards the media library's tracking calls to the app's alarm and tracking utilities. Alarms go
 * to AlarmUtil, and expose, click and parameterised events go to TrackingUtils.
 */
package com.taobao.android.cmykit.protocal;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

import app.media.ITracker;

/**
 * Describe: 性能监控上报跟踪
 */

public class AlarmReporter implements ITracker {


    @Override
    public void trackEvent(String loader, String level, HashMap<String, String> result) {
        AlarmUtil.commitXflushAlarm(loader, level, result);
    }

    @Override
    public void trackEventWithParams(String pageName, String controlName, Map<String, String> argMap) {
        try{
            // The event name is taken from the "arg1" entry, and the "args" entry is parsed as a
            // JSON string into the map of properties.
            TrackingUtils.trackEvent(pageName, argMap.get("arg1"), JSONObject.toJavaObject(JSONObject.parseObject(argMap.get("args")),Map.class));
        }catch(Exception ex){
            ex.printStackTrace();
            // If any step of that parse fails, the event is sent with the control name and the raw
            // argument map instead.
            TrackingUtils.trackEvent(pageName, controlName ,argMap);
        }
    }

    @Override
    public void trackExpose(String pageName, String argName, Map<String, String> argMap) {
        TrackingUtils.trackCustomEvent(pageName, argName, argMap);
    }

    @Override
    public void trackClick(String pageName, String argName, Map<String, String> argMap) {
        TrackingUtils.trackClickEvent(pageName,  argName, argMap);
    }
}
