/*
 * Delivers events and callback results from native code to JavaScript pages. fireEvent posts the
 * work to the UI thread, where the page instance is looked up and given the event. fireEventString
 * parses its JSON text through parseJSONObject and then reuses fireEvent. fireCallback and
 * fireJSValueCallback each build a SimpleJSCallback from the page and callback ids and invoke it,
 * keeping it alive on request; fireJSValueCallback first turns a string into a typed value
 * according to a type code. Each method, including the posted Runnable, checks $ipChange first.
 */
package com.taobao.weex.render.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.base.CalledByNative;
import com.taobao.weex.bridge.SimpleJSCallback;

import java.util.Map;

import app.media.ErrorLogger;

public class WXEventBridge {
    public static transient volatile IpChange $ipChange;
    /**
     * Type codes that native code sends to fireJSValueCallback. Code 0, and any code not listed
     * here, leave the delivered value null.
     */
    private static final int JSVALUE_UNDEFINED = 0;
    private static final int JSVALUE_INT = 1;
    private static final int JSVALUE_FLOAT = 2;
    private static final int JSVALUE_STRING = 3;
    private static final int JSVALUE_JSON_STRING = 4;

    @CalledByNative
    public static void fireEvent(final String pageId, final String ref, final String type, final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            ipChange.ipc$dispatch(
                    "fireEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                    new Object[]{pageId, ref, type, params});
            return;
        }

        // The instance lookup runs inside the Runnable, so it is resolved on the UI thread when
        // the event is actually delivered, not when native code calls in.
        WXSDKManager.getInstance().getWXRenderManager().postOnUiThread(new Runnable() {
            // The anonymous Runnable has its own dispatch field, which is checked separately from
            // the outer class's field.
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                boolean defaultFlag = (ipChange instanceof IpChange);
                if (defaultFlag) {
                    ipChange.ipc$dispatch(
                            "run.()V",
                            new Object[]{this});
                    return;
                }

                WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(pageId);
                // A page that is gone by the time the posted task runs gives null here, and the
                // event is dropped.
                if (instance == null) return;
                instance.fireEvent(ref, type, params);
            }
        });
    }

    @CalledByNative
    public static void fireEventString(final String pageId, final String ref, final String type, final String params) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            ipChange.ipc$dispatch(
                    "fireEventString.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{pageId, ref, type, params});
            return;
        }
        try {
            // Null or empty params become a null JSONObject, and the event is still fired with
            // null params. Malformed JSON throws before fireEvent is reached and is only logged.
            JSONObject jsonObject = parseJSONObject(params);
            fireEvent(pageId, ref, type, jsonObject);
        } catch (Exception e) {
            // Catching here keeps parse failures from reaching the native caller.
            ErrorLogger.logException("Weex Heron fireEventString", e);
        }
    }

    @CalledByNative
    public static void fireCallback(final String pageId, final String callbackId, final Map<String, Object> params, final boolean keepAlive) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            ipChange.ipc$dispatch(
                    "fireCallback.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V",
                    new Object[]{pageId, callbackId, params, Boolean.valueOf(keepAlive)});
            return;
        }
        try {
            SimpleJSCallback callback = new SimpleJSCallback(pageId, callbackId);
            // keepAlive chooses invokeAndKeepAlive over invoke. The callback is a fresh
            // SimpleJSCallback built from the two ids on each call.
            if (!keepAlive) {
                callback.invoke(params);
            } else {
                callback.invokeAndKeepAlive(params);
            }
        } catch (Exception e) {
            ErrorLogger.logException("Weex Heron fireCallback", e);
        }
    }

    @CalledByNative
    public static void fireJSValueCallback(final String pageId, final String callbackId, final int type,
                                           final String val, final boolean keepAlive) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            ipChange.ipc$dispatch(
                    "fireJSValueCallback.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V",
                    new Object[]{pageId, callbackId, Integer.valueOf(type), val, Boolean.valueOf(keepAlive)});
            return;
        }
        try {
            Object obj = null;
            // For example, type 1 with "42" gives Integer 42, type 2 with "1.5" gives Float 1.5f,
            // and type 4 with {"a":1} gives a JSONObject. Text that does not parse, such as type 1
            // with "abc", throws NumberFormatException, and the exception is logged with no
            // callback made.
            if (type == JSVALUE_INT) {
                obj = Integer.parseInt(val);
            } else if (type == JSVALUE_FLOAT) {
                obj = Float.parseFloat(val);
            } else if (type == JSVALUE_STRING) {
                obj = val;
            } else if (type == JSVALUE_JSON_STRING) {
                // Empty or null text yields null here, as with fireEventString.
                obj = parseJSONObject(val);
            }

            SimpleJSCallback callback = new SimpleJSCallback(pageId, callbackId);
            if (!keepAlive) {
                callback.invoke(obj);
            } else {
                callback.invokeAndKeepAlive(obj);
            }
        } catch (Exception e) {
            ErrorLogger.logException("Weex Heron fireJSValueCallback", e);
        }
    }

    private static JSONObject parseJSONObject(String data) {
        IpChange ipChange = $ipChange;
        boolean defaultFlag = (ipChange instanceof IpChange);
        if (defaultFlag) {
            return (JSONObject) ipChange.ipc$dispatch(
                    "parseJSONObject.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;",
                    new Object[]{data});
        }

        // TextUtils.isEmpty also returns true for null, so null and "" both give null. Only
        // non-empty text reaches JSON.parseObject, which throws on text it cannot parse.
        if (data == null) {
            return null;
        }

        if (TextUtils.isEmpty(data)) {
            return null;
        }

        return JSON.parseObject(data);
    }
}
