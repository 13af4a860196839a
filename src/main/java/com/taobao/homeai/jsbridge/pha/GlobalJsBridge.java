/*
 * Relays broadcasts between H5 pages and native code. A JS call named sendH5BroadCast is parsed
 * and validated in execute. The five-argument sendH5BroadCast then packs scene, action and data
 * into a JSON event posted to JS under EVENT_NAME_SEND_H5_BROADCAST. When sendNative is true it
 * also sends a local Intent named after the action and stores the data in StateHub under
 * namespace_pha, so native code can react as well. The two shorter static overloads let native
 * code send the same broadcast with the default scene.
 */
package com.taobao.homeai.jsbridge.pha;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.StateHub;

/**
 * PHA插件调用的helper
 */
public class GlobalJsBridge extends c {

    /**
     * When non-null, each method here except ipc$super forwards its call to this object's
     * ipc$dispatch with a method signature string and its arguments, and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String DEFAULT_SCENE = "default";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_ACTION = "action";
    private static final String KEY_DATA = "data";
    private static final String KEY_NOTIFICATION_NATIVE = "sendNative";
    public static final String JS_BRIDGE_NAME = "GlobalJsBridge";
    public static final String EVENT_NAME_SEND_H5_BROADCAST = "GlobalJsBridge.Event.sendH5BroadCast";

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, context})).booleanValue();
        }

        // Expects params like {"scene":"s","action":"a","data":{...},"sendNative":true}. A missing
        // or empty scene falls back to default, while an empty action or a missing data object is
        // reported through context.error and returns false.
        if ("sendH5BroadCast".equals(action)) {
            JSONObject jsonObject = JSON.parseObject(params);
            String scene = jsonObject.getString(KEY_SCENE);
            if (TextUtils.isEmpty(scene)) {
                scene = DEFAULT_SCENE;
            }
            String actionName = jsonObject.getString(KEY_ACTION);
            if (TextUtils.isEmpty(actionName)) {
                context.error("action is empty");
                return false;
            }
            JSONObject data = jsonObject.getJSONObject(KEY_DATA);
            if (data == null) {
                context.error("data is empty :" + data);
                return false;
            }
            // sendNative stays false unless the key is present; when true, the native Intent is
            // sent with the context from getContext().
            boolean sendNative = false;
            if (jsonObject.containsKey(KEY_NOTIFICATION_NATIVE)) {
                sendNative = jsonObject.getBoolean(KEY_NOTIFICATION_NATIVE).booleanValue();
            }
            sendH5BroadCast(scene, actionName, data, sendNative, getContext());
        } else if ("enableBackPress".equals(action)) {
            StateHub.getInstance().setState("namespace_pha", "enableBackPress", params);
        }
        return true;
    }

    /**
     * Native-side shortcut with the default scene, no native broadcast and a null context, so only
     * the JS event is posted.
     */
    public static void sendH5BroadCast(String action, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendH5BroadCast.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{action, data});
        } else {
            sendH5BroadCast(DEFAULT_SCENE, action, data, false, null);
        }
    }

    /**
     * @param context NULL if no need to send native broadcast
     */
    public static void sendH5BroadCast(String action, JSONObject data, boolean sendNative, Context context) {
        // Same as the five-argument form with the default scene; context is read only when
        // sendNative is true, so it may be null otherwise.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendH5BroadCast.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;ZLandroid/content/Context;)V", new Object[]{action, data, new Boolean(sendNative), context});
        } else {
            sendH5BroadCast(DEFAULT_SCENE, action, data, sendNative, context);
        }
    }

    public static void sendH5BroadCast(String scene, String action, JSONObject data, boolean sendNative, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendH5BroadCast.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;ZLandroid/content/Context;)V", new Object[]{scene, action, data, new Boolean(sendNative), context});
            return;
        }
        // data is stored as its JSON string, so JS receives for example
        // {"scene":"default","action":"a","data":"{\"k\":1}"} with data nested as text; data must
        // be non-null because it is serialized here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_SCENE, scene);
        jsonObject.put(KEY_ACTION, action);
        jsonObject.put(KEY_DATA, data.toJSONString());
        WVStandardEventCenter.postNotificationToJS(EVENT_NAME_SEND_H5_BROADCAST, jsonObject.toJSONString());
        //同时发送本地广播并更新native状态
        if (sendNative) {
            // The Intent action is the broadcast action name itself, so a native receiver must
            // register an IntentFilter for that exact name; scene and data travel as string
            // extras.
            Intent intent = new Intent();
            intent.setAction(action);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SCENE, scene);
            bundle.putString(KEY_DATA, data.toString());
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // The data object itself, not its string form, is stored under the action name in the
            // namespace_pha state namespace.
            StateHub.getInstance().setState("namespace_pha", action, data);
        }
    }

    /**
     * No name is handled here, so every call throws InstantReloadException carrying the name and
     * its hash code.
     */
    public static Object ipc$super(GlobalJsBridge bridge, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/jsbridge/pha/GlobalJsBridge"));
    }

}
