/*
 * Bridges a WindVane JavaScript call to an MTOP request. The JSON argument string is parsed into
 * an MtopApiParam, and that parameter object drives how a CommonRequestClient is configured: API
 * name, version, session need, headers, open-app key and auth. The request runs asynchronously.
 * Its listener sends the outcome back through WvCallbackHelper and records it with WopcMonitor
 * under "wopc_mtop_old".
 */
package com.taobao.wopccore.wopcsdk.h5.plugin;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.CommonRequestClient;
import com.taobao.wopccore.network.RequestListener;

import java.util.HashMap;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.ValueUtils2;
import app.media.WopcMonitor;
import app.media.WvCallbackHelper;

/**
 * Every call is handled the same way whatever the action name is, and both execute overloads
 * return true, so the bridge treats the call as accepted even when the reply is an error.
 */
@Deprecated
public class OldWopcMtopPlugin extends WVApiPlugin {
    public static final String WV_API_NAME = "OldWopcMtopPlugin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        MtopApiParam param = parseParam(params);
        execute(param, callback);
        return true;
    }
    public boolean execute(final MtopApiParam param, final WVCallBackContext wvCallBackContext) {
        // A null param means the argument string did not parse to a JSON object, so the page gets
        // HY_FAILED with the PARAM_ERROR payload.
        if (param == null) {
            WVResult wvResult = new WVResult();
            wvResult.setResult("HY_FAILED");
            wvResult.setData(WopcError.ErrorType.PARAM_ERROR.toH5Json());
            wvCallBackContext.error(wvResult);
            return true;
        }

        HashMap<String, String> bizParam = param.buildBusinessParam();
        boolean needAuth = param.mtopApiIsNeedLogin;
        // Supplying authParam forces a session even when mtopParam.needLogin was false or absent.
        if (param.authParam != null) {
            needAuth = true;
        }
        // The business parameters go to the client as headers, and that map may be null when
        // mtopParam was missing or empty.
        CommonRequestClient client = new CommonRequestClient.Builder().setApiName(param.mtopApi).setApiVersion(param.mtopApiVersion).setNeedSession(needAuth).setHeaders(bizParam).setListener(new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject data) {
                // The success reply and its monitor record are posted to the main looper, so they
                // run on the UI thread after onSuccess returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WvCallbackHelper.replyMtop(param, wvCallBackContext, data.toJSONString());
                        WopcMonitor.commitSuccess("wopc_mtop_old", new String[]{"api=" + param.mtopApi, "param=" + JSON.toJSONString(param)});
                    }
                });
            }

            @Override
            public void onFailure(MtopResponse response) {
                // The failure path reads the return code and message from the MtopResponse and
                // passes them, with the whole response as a string, to both the reply and the
                // monitor record.
                String errorCode = response.getRetCode();
                String errorMsg = response.getRetMsg();
                WvCallbackHelper.replyMtopWithData(param,wvCallBackContext, WopcMonitor.responseToString(response),errorCode,errorMsg);
                WopcMonitor.commitFail("wopc_mtop_old", errorCode, errorMsg,"api=" + param.mtopApi, "param=" + JSON.toJSONString(param));
            }
        }).build();
        // The open parameter is attached only for a non-official app that supplied a non-empty
        // appKey.
        if (!param.officialApp && !TextUtils.isEmpty(param.appKey)) {
            client.setOpenParam(param.appKey);
        }

        if (param.authParam != null) {
            client.setNeedAuth(param.authParam);
        }
        // The request only starts here, after the open and auth settings are applied; execute
        // returns before any listener callback runs.
        client.executeAysnc();

        return true;
    }

    /**
     * Holds the values parseParam reads from the bridge JSON; the request-level flags come from
     * the top level and the MTOP settings from the nested mtopParam object.
     */
    public static class MtopApiParam {
        public String mtopApi;
        public String eventName;
        public String mtopApiUa;
        public String mtopApiVersion;
        public boolean mtopApiIsNeedLogin = false;
        public boolean isAsync;
        public boolean officialApp;
        public String appKey;
        public JSONObject mtopParam;
        public JSONObject authParam;

        public HashMap<String,String> buildBusinessParam () {
            // Returns null, rather than an empty map, when there is no mtopParam or it has no
            // keys.
            if (mtopParam == null || mtopParam.isEmpty()) {
                return null;
            }

            JSONObject bizParam = mtopParam.getJSONObject("businessParam");
            HashMap<String, String> hashMap = new HashMap<>();
            // Values from businessParam are stored as their toString form and null values are
            // dropped. For example, {"businessParam":{"a":1,"b":null}} yields {a="1"}, and a
            // mtopParam without businessParam yields an empty map.
            if (bizParam != null) {
                Set<String> keys = bizParam.keySet();
                for (String key : keys) {
                    Object value = bizParam.get(key);
                    if (value != null) {
                        hashMap.put(key, value.toString());
                    }
                }
            }
            return hashMap;
        }
    }

    public static MtopApiParam parseParam(String params) {
        MtopApiParam param = new MtopApiParam();

        // When the text parses to null, the param object built above is discarded and null is
        // returned.
        JSONObject jsonParam = JSONObject.parseObject(params);
        if (jsonParam == null) {
            return null;
        }
        param.mtopApi = ValueUtils2.toSafeString(jsonParam.get("mtopApi"));
        // A missing eventName becomes the empty string, while a missing appKey or authParam stays
        // null.
        param.eventName = jsonParam.containsKey("eventName") ? jsonParam.getString("eventName") : "";
        param.isAsync = jsonParam.getBooleanValue("isAsync");
        param.appKey = jsonParam.getString("appKey");
        param.authParam = jsonParam.getJSONObject("authParam");
        param.officialApp = jsonParam.getBooleanValue("officialApp");
        JSONObject wvMtopParam = jsonParam.getJSONObject("mtopParam");
        // Without a nested mtopParam the version defaults to "1.0", needLogin stays false and
        // mtopParam stays null, so buildBusinessParam later returns null.
        if (wvMtopParam == null) {
            param.mtopApiVersion = "1.0";
            return param;
        }
        param.mtopApiUa = ValueUtils2.toSafeString(wvMtopParam.get("ua"));
        param.mtopApiVersion = ValueUtils2.toSafeString(wvMtopParam.get("version"));
        // An empty or missing version falls back to "1.0", matching the branch above.
        param.mtopApiVersion = TextUtils.isEmpty(param.mtopApiVersion) ? "1.0" : param.mtopApiVersion;
        param.mtopApiIsNeedLogin = ValueUtils2.toBoolean(wvMtopParam.get("needLogin"));
        param.mtopParam = wvMtopParam;
        return param;
    }
}
