/*
 * Base for click-event handlers. The override of a resets the per-event fields, records the view's
 * context, the raw event, the info object and the page name, then calls the subclass's doHandle
 * and, when shouldTrackClick returns true, trackClick. Subclasses may fill clickObject during
 * doHandle, and trackClick turns it into a click tracking call. A Throwable from doHandle or
 * trackClick is caught and reported as a custom tracking event plus an alarm instead of reaching
 * the caller. parseRetValue reads a "::"-separated status string from a response object.
 */
package com.taobao.android.cmykit.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamic.dinamic.a_2;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;


public abstract class BaseEventHandler extends a_2 {

    public static final String KEY_EDIT_POSITION = "editPosition";
    private static final String exceptionTag = BaseEventHandler.class.getSimpleName() + "#exception";
    /**
     * Regex-escaped forms of ".", "[" and "]", usable as String.split patterns.
     */
    public static final String DOT = "\\.";
    public static final String BRACKET_PRE = "\\[";
    public static final String BRACKET_SUF = "\\]";
    public static final String TAG = "Page_iHomeAPP_Home";


    public static final String ACTION_NOTIFY_CHANGE = "ACTION_NOTIFY_CHANGE";
    public static final String ACTION_COMMENT_CHANGE = "ACTION_COMMENT_CHANGE";
    public static final int ACTION_UPDATE_DATA = 1;
    public static final int ACTION_DELETE_ITEM = 2;


    public static final String PARAMS_ACTION_WANT = "PARAMS_ACTION_WANT";
    public static final String PARAMS_NEW_DATA = "PARAMS_NEW_DATA";
    public static final String PARAMS_COMMENT_UPDATE = "PARAMS_COMMENT_UPDATE";


    /**
     * Per-event state, set or reset at the start of every call to a; subclasses read and write
     * these fields during doHandle.
     */
    public HashMap<String, String> eventData;
    public Context hostContext;
    public Object originalData;
    public Object rawData;
    public String pageName;
    public JSONObject clickObject;
    public Map<String, String> trackParams;

    @Override
    public void a(View view, String eventName, Object event, final Object info, Object par) {

        super.a(view, eventName, event, info, par);

        // Clearing clickObject here matters: trackClick falls back to the first element of rawData
        // only when no subclass has set it for this event.
        eventData = new HashMap();
        clickObject = null;
        trackParams = null;
        // view must be non-null; this runs before the try, so a null view throws to the caller.
        hostContext = view.getContext();
        originalData = info;
        rawData = event;
        // par is used only when it is a String, otherwise TAG; for example, par = 3 gives TAG. The
        // instanceof test already excludes null.
        pageName = (par != null && par instanceof String) ? (String) par : TAG;

        try {
            doHandle(view, eventName, event, info, par);
            // Tracking runs only after doHandle returns normally, so an event whose handling
            // throws is not tracked as a click.
            if (shouldTrackClick()) {
                trackClick();
            }
        } catch (Throwable t) {
            HashMap<String, String> params = new HashMap<>();
            params.put("error", t.getMessage());
            params.put("originalData", originalData == null ? "originalData is null" : originalData.toString());

            // The runtime subclass name is used, so each concrete handler reports under its own
            // event name.
            TrackingUtils.trackCustomEvent(pageName, getClass().getSimpleName() + "#exception", params);
            AlarmUtil.commitXflushAlarm("handleEvent", "HAND_EVENT_EXCEPTION", params);
        }

    }

    public void trackClick() {

        try {
            if (clickObject == null) {
                // Fallback payload: the first element of rawData when rawData is a List whose
                // first element is a JSONObject. A null, empty or differently shaped rawData is
                // swallowed and leaves clickObject null.
                clickObject = (JSONObject) ((List<Object>) rawData).get(0);
            }

        } catch (Exception e) {
        }

        // Default event label, replaced by the value of an "arg1" entry in clickObject.
        String arg1 = "click";
        if (clickObject != null) {
            trackParams = new HashMap<>();
            Set<Map.Entry<String, Object>> entries = clickObject.entrySet();
            if (entries != null) {
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        if (entry != null) {
                            String key = entry.getKey();
                            String value = entry.getValue() == null ? "null" : entry.getValue().toString();
                            // Example: {"arg1":"share","args":"{\"a\":\"1\"}","spm":"x"} gives
                            // arg1 "share" and trackParams {a=1, spm=x}. The "args" string is
                            // parsed as JSON and merged flat, so its keys can collide with
                            // top-level keys, and the later entry wins.
                            if (TextUtils.equals(key, "args")) { //args特殊处理
                                Map<String, String> argMap = JSON.parseObject(value, Map.class);
                                if (argMap != null)
                                    trackParams.putAll(argMap);
                            } else if (TextUtils.equals(key, "arg1")) {
                                arg1 = value;
                            } else {
                                trackParams.put(key, value);
                            }
                        }
                    }
                } else {
                    if (trackParams != null)
                        trackParams.put("iterator", "isNull");
                }
            } else {
                if (trackParams != null)
                    trackParams.put("entries", "isNull");
            }
        } else {
            if (trackParams != null)
                trackParams.put("clickObj", "isNull");
        }

        // Called in every case; when clickObject stayed null, trackParams is null here and the
        // event goes out with arg1 "click".
        TrackingUtils.trackClickEvent(pageName, arg1, trackParams);
    }

    /**
     * Decides whether trackClick runs after doHandle in a.
     */
    public abstract boolean shouldTrackClick();

    /**
     * Subclass hook for the actual handling; it may set clickObject to choose the tracking
     * payload.
     */
    public abstract void doHandle(View view, String eventName, Object event, Object info, Object par);

    /**
     * Returns the text after the first "::" in the first element of the "ret" array. For example,
     * {"ret":["SUCCESS::ok"]} gives "ok", and "A::B::C" gives "B". It returns null for a null
     * result, a missing or empty array, an empty first element, or a value without "::".
     */
    public final String parseRetValue(JSONObject result) {
        String ret = null;
        if (result != null) {
            JSONArray result_array = result.getJSONArray("ret");
            if (result_array != null && result_array.size() > 0) {
                String value = result_array.getString(0);
                if (!TextUtils.isEmpty(value)) {
                    String[] result_str_array = value.split("::");
                    if (result_str_array != null && result_str_array.length > 1) {
                        ret = result_str_array[1];
                    }
                }
            }
        }
        return ret;
    }

    public void handleEventWithFlag(View view, String name, Object viewInfo, Object container, Object event, boolean flag) {
    }
}
