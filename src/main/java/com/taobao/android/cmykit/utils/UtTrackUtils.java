/*
 * Sends user-tracking events through the default UTAnalytics tracker. Event data is a JSON object
 * with a page name, an arg1 and an optional args object. trackExposure and trackClick fix the
 * action ids 2101 and 2201, and all paths end in sendUtEvent. sendUtEvent can fold a cell's
 * utParams into args, flattens them to a string map and sends a custom hit. mergeUtParams and
 * mergeCellUtParams do the same folding on JSON alone. Every method except mergeCellUtParams
 * checks $ipChange first.
 */
package com.taobao.android.cmykit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UtTrackUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * pageName, arg1 and args are read from event data, while utParams is read from cell data or
     * from the original params.
     */
    public static final String KEY_PAGE = "pageName";
    public static final String KEY_ARG1 = "arg1";
    public static final String KEY_ARGS = "args";
    public static final String KEY_UT_PARAMS = "utParams";

    public static void trackExposure(JSONObject eventData) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {eventData};
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", args);
            return;
        }
        // Goes through trackEvent, which passes a null cell, so no cell parameters are merged.
        trackEvent(eventData, 2101);
    }

    public static void trackClick(JSONObject eventData) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {eventData};
            change.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", args);
            return;
        }
        trackEvent(eventData, 2201);
    }

    public static void trackExposure(BaseCell cell, JSONObject eventData) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {cell, eventData};
            change.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Lcom/alibaba/fastjson/JSONObject;)V", args);
            return;
        }
        // Skips trackEvent so that the cell's utParams can be merged.
        sendUtEvent(cell, eventData, 2101);
    }

    public static void trackEvent(JSONObject eventData, int actionId) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {eventData, new Integer(actionId)};
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;I)V", args);
            return;
        }
        sendUtEvent(null, eventData, actionId);
    }

    public static void sendUtEvent(BaseCell cell, JSONObject eventData, int actionId) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] dispatchArgs = {cell, eventData, new Integer(actionId)};
            change.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Lcom/alibaba/fastjson/JSONObject;I)V", dispatchArgs);
            return;
        }
        // Null data or a missing or empty page name drops the event silently.
        if (eventData != null && !TextUtils.isEmpty(eventData.getString(KEY_PAGE))) {
            JSONObject args = eventData.getJSONObject(KEY_ARGS);
            // putAll means a cell value overwrites an event arg with the same key. If args is
            // absent, a new object holds only the cell values.
            if (cell != null && cell.l.containsKey(KEY_UT_PARAMS)) {
                JSONObject params = cell.l.getJSONObject(KEY_UT_PARAMS);
                if (params != null) {
                    if (args == null) {
                        args = new JSONObject();
                    }
                    args.putAll(params);
                }
            }
            // args can still be null here, for example with no args and no cell, which gives a
            // null property map.
            Map<String, String> map = toStringMap(args);
            // The event name is pageName, then an underscore, then arg1. Page_Home with arg1 click
            // gives Page_Home_click, and a missing arg1 gives Page_Home_null.
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventData.getString(KEY_PAGE), actionId, eventData.getString(KEY_PAGE) + "_" + eventData.getString(KEY_ARG1), null, null, map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    /**
     * Each value goes through getString, so {"n":1} gives n mapped to "1", and nested objects
     * become their JSON text. A null input gives null.
     */
    public static Map<String, String> toStringMap(JSONObject data) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {data};
            return (Map) change.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/Map;", args);
        } else if (data == null) {
            return null;
        } else {
            Map<String, String> result = new HashMap();
            Iterator iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String k = (String) iterator.next();
                result.put(k, data.getString(k));
            }

            return result;
        }
    }

    public static JSONObject mergeUtParams(JSONObject originalParams, JSONObject utParams) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {originalParams, utParams};
            return (JSONObject) change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", args);
        }
        // If either side is null the result is null, not the other object.
        if (originalParams == null || utParams == null) {
            return null;
        }

        // utParams is changed in place. Its args object is created and stored when absent, then
        // receives the original's utParams entries, overwriting keys it already has. Without
        // utParams in the original, utParams is returned unchanged.
        if (originalParams.containsKey(KEY_UT_PARAMS)) {
            JSONObject params = originalParams.getJSONObject(KEY_UT_PARAMS);
            JSONObject args = utParams.getJSONObject(KEY_ARGS);
            if (args == null) {
                args = new JSONObject();
                utParams.put(KEY_ARGS, args);
            }
            args.putAll(params);
        }
        return utParams;
    }

    /**
     * mergeUtParams with the cell's own data as the original params: the cell's utParams go into
     * utParams' args. Gives null for a null cell.
     */
    public static JSONObject mergeCellUtParams(BaseCell cell, JSONObject utParams) {
        return cell == null ? null : mergeUtParams(cell.l, utParams);
    }
}
