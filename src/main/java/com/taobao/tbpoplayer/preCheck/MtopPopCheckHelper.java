package com.taobao.tbpoplayer.preCheck;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.h;
import com.taobao.tao.Globals;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The user pre-check of a pop-up: the mtop api that its configuration's popPreCheckParams names
 * ({"api", "version", "params", "strictMode", "falseAction"}) answers whether the user may see it
 * ("pass" in its data, with the "ruleType" that decided). A call that fails is made once more; if
 * that fails too, strict mode blocks the pop and otherwise it passes.
 */
public class MtopPopCheckHelper {

    private static final MtopPopCheckHelper instance = new MtopPopCheckHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MtopPopCheckHelper getInstance() {
        return instance;
    }

    /**
     * Starts the user pre-check of a request whose configuration asks for one.
     * @return true when the listener has been or will be called
     */
    public boolean startUserCheck(PopRequest request, IUserCheckRequestListener listener) {
        if (listener == null || !(request instanceof h)) {
            return false;
        }
        h popInfo = (h) request;
        String checkStr = popInfo.x().popPreCheckParams;
        if (TextUtils.isEmpty(checkStr)) {
            return false;
        }
        try {
            JSONObject params = JSONObject.parseObject(checkStr);
            if (params == null || TextUtils.isEmpty(params.getString("api"))) {
                return false;
            }
            handler.post(new UserCheckTask(this, h.a(request), params, popInfo, listener));
            return true;
        } catch (Throwable e) {
            com.alibaba.poplayer.utils.c.a("startUserCheck.error.", e);
        }
        return false;
    }

    private void requestUserCheck(String tag, JSONObject params, h popInfo, IUserCheckRequestListener listener) {
        com.alibaba.poplayer.utils.c.a("triggerEvent", tag, "MtopPopCheckHelper.requestUserCheck.retry{%s}", params.getBooleanValue("retried"));
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(params.getString("api"));
        mtopRequest.setVersion(TextUtils.isEmpty(params.getString("version")) ? "1.0" : params.getString("version"));
        JSONObject data = params.getJSONObject("params");
        mtopRequest.setData(data == null ? "{}" : data.toJSONString());
        mtopRequest.setNeedSession(true);
        Mtop.instance(Globals.getApplication())
                .build(mtopRequest, null)
                .reqContext(params)
                .addListener(new MtopPopCheckHelper$$Lambda$3(this, popInfo, tag, params.getBooleanValue("strictMode"), params.getString("falseAction"), listener))
                .asyncRequest();
    }

    private void onUserCheckFinished(h popInfo, String tag, boolean strictMode, String fallbackAction, IUserCheckRequestListener listener, MtopFinishEvent event, Object context) {
        JSONObject params = (JSONObject) context;
        MtopResponse response = event == null ? null : event.getMtopResponse();
        if (response == null || !response.isApiSuccess()) {
            // the first failure is tried once more, the second falls back
            handler.post(params.getBooleanValue("retried")
                    ? new UserCheckFallbackTask(this, tag, params, popInfo, listener)
                    : new UserCheckRetryTask(this, tag, params, popInfo, listener));
            return;
        }
        Map resultMap = new HashMap();
        JSONObject data = response.getDataJsonObject() == null ? new JSONObject() : JSON.parseObject(response.getDataJsonObject().toString());
        String ruleType = data.getString("ruleType");
        resultMap.put("isSuc", true);
        resultMap.put("data", data);
        try {
            if (data.getBooleanValue("pass")) {
                listener.onFinished(true, ruleType, null, null, null, resultMap);
            } else {
                PopCheckManager.applyPopActionTo(PopCheckManager.getInstance(), fallbackAction, popInfo);
                listener.onFinished(false, ruleType, OnePopModule.OnePopLoseReasonCode.MtopPreCheckNoPop, "notPass", null, resultMap);
            }
        } catch (Throwable e) {
            listener.onFinished(false, ruleType, OnePopModule.OnePopLoseReasonCode.MtopPreCheckFail, "userCheckError", null, resultMap);
        }
    }

    /** No call got through: strict mode blocks the pop, otherwise it passes. */
    private void onUserCheckFallback(String tag, JSONObject params, IUserCheckRequestListener listener) {
        Map resultMap = new HashMap();
        resultMap.put("isSuc", false);
        resultMap.put("errMsg", "requestFail");
        if (params.getBooleanValue("strictMode")) {
            listener.onFinished(false, null, OnePopModule.OnePopLoseReasonCode.MtopPreCheckFail, "requestFail", null, resultMap);
        } else {
            listener.onFinished(true, null, null, null, null, resultMap);
        }
    }

    public static void runUserCheck(MtopPopCheckHelper helper, String tag, JSONObject params, h popInfo, IUserCheckRequestListener listener) {
        helper.requestUserCheck(tag, params, popInfo, listener);
    }

    public static void runUserCheckRetry(MtopPopCheckHelper helper, String tag, JSONObject params, h popInfo, IUserCheckRequestListener listener) {
        JSONObject retried = new JSONObject(params);
        retried.put("retried", true);
        helper.requestUserCheck(tag, retried, popInfo, listener);
    }

    public static void runUserCheckFallback(MtopPopCheckHelper helper, String tag, JSONObject params, h popInfo, IUserCheckRequestListener listener) {
        helper.onUserCheckFallback(tag, params, listener);
    }

    public static void onUserCheckFinished(MtopPopCheckHelper helper, h popInfo, String tag, boolean strictMode, String fallbackAction, IUserCheckRequestListener listener, MtopFinishEvent event, Object context) {
        helper.onUserCheckFinished(popInfo, tag, strictMode, fallbackAction, listener, event, context);
    }
}
