/*
 * Dispatches JS bridge actions to device, login, calendar and network queries, or to the
 * favorites, social and clipboard plugins. execute matches the action string and hands the raw
 * params and callback to the chosen handler. Unknown actions are answered through
 * callbackContext.error, yet execute still returns true. Most handlers answer at once, but
 * isSupport answers later from a network listener. The calendar plugin is kept in a field and
 * reused across calls.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.api.Login;
import com.taobao.tao.util.NetWorkUtils;
import com.taobao.wopc.foundation.request.PhoneSupportClient;
import com.taobao.wopccore.network.RequestListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class WopcWVPlugin extends android.taobao.windvane.jsbridge.c {

    public final static String WV_API_NAME = "WopcApiPlugin";

    /**
     * Set on the first getCalendar call and reused afterwards.
     */
    private WopcCalendarPlugin mWopcCalendarPlugin = null;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Action names must match these strings exactly. "getFavorites" routes every favorites
        // api, including add and delete, not just reads.
        if ("getEnvironment".equals(action)) {
            getEnvironment(callbackContext, params);
        } else if ("isLowendPhone".equals(action)) {
            isLowendPhone(callbackContext, params);
        } else if ("getCalendar".equals(action)) {
            getCalendar(callbackContext, params);
        } else if ("phoneType".equals(action)) {
            getPhoneType(callbackContext, params);
        } else if ("isSupport".equals(action)) {
            isSupport(callbackContext, params);
        } else if ("getFavorites".equals(action)) {
            FavoritesPlugin.getInstance().handleRequest(mContext, params, callbackContext);
        } else if ("social".equals(action)) {
            SocialPlugin.getInstance().handleRequest(mContext, params, callbackContext);
        } else if ("shareClipBroad".equals(action)) {
            ClipboardPlugin.getInstance().handleRequest(mContext, params, callbackContext);
        } else if ("isLogin".equals(action)) {
            getLoginState(callbackContext, params);
        } else {
            callbackContext.error("找不到api");
        }
        // true is returned even for unknown actions, which have already been answered with an
        // error.
        return true;
    }

    private void getPhoneType(WVCallBackContext callbackContext, String params) {
        // Build.MODEL is the device model name, sent back as the single entry "phonetype".
        String phoneType = android.os.Build.MODEL;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phonetype", phoneType);
        callbackContext.success(JSON.toJSONString(paramsMap));
    }

    public void getEnvironment(WVCallBackContext callback, String params) {
        final o ret = new o();
        ret.a();
        callback.success(ret.b());
    }

    public void isLowendPhone(WVCallBackContext callback, String params) {
        // The answer is carried by the channel alone: success for a low-end phone, error
        // otherwise, each with an empty JSON object.
        boolean ret = NetWorkUtils.isLowendPhone();
        if (ret) {
            callback.success("{}");
        } else {
            callback.error("{}");
        }
    }

    public void getCalendar(WVCallBackContext callback, String params) {
        // The plugin is fetched once, but init still runs with the current mContext on every call
        // before the request is handled.
        if (mWopcCalendarPlugin == null) {
            mWopcCalendarPlugin = WopcCalendarPlugin.getInstance();
        }
        mWopcCalendarPlugin.init(mContext);
        mWopcCalendarPlugin.handleRequest(mContext, params, callback);
    }

    /**
     * This is asynchronous: the callback is answered later from the listener, not before this
     * method returns.
     */
    private void isSupport(WVCallBackContext callback, String params) {
        // The JSON object is final so the listener can fill it; each call gets its own object.
        final JSONObject json = new JSONObject();
        PhoneSupportClient.PhoneSupportParams requestParam = new PhoneSupportClient.PhoneSupportParams(params);
        new PhoneSupportClient(requestParam, new RequestListener<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                handleSuccess(result);
            }

            public void handleSuccess(Boolean result) {
                // A null Boolean counts as false, so the payload is {"result":false} unless the
                // server returns true.
                json.put("result", result != null && result.booleanValue());
                callback.success(json.toJSONString());
            }


            @Override
            public void onFailure(MtopResponse response) {
                // A network failure also gives result false, but through the error channel, so the
                // page can tell it apart from a real false.
                json.put("result", false);
                callback.error(json.toJSONString());
            }
        }).executeAysnc();
    }

    /**
     * params are ignored. The session is checked on every call, and its boolean is passed on as
     * the string "true" or "false" alongside "isLogin".
     */
    public void getLoginState(WVCallBackContext callback, String params) {
        final o ret = new o();
        ret.a("isLogin", String.valueOf(Login.checkSessionValid()));
        ret.a();
        callback.success(ret.b());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
