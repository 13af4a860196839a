/*
 * Receives updateState calls from web pages, validates the action and data, runs the matching
 * ActionEnum handler and answers the callback with success or error. After the handler runs, it
 * rebroadcasts the original params to JS as SyncJSBridge.Event.updateState so other pages see the
 * same update. Other action names are accepted and ignored.
 */
package com.taobao.homeai.jsbridge.sync;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.LogUtil2;

/**
 * H5 sync bridge
 * 帖子点赞，评论， 用户关注
 * action 定义在ActionEnum
 */

public class SyncJsBridge extends c {

   public static transient volatile IpChange $ipChange;

    private static final String TAG = "SyncJsBridge";

    public SyncJsBridge() {
        LogUtil2.logInfo(TAG,"new syncJsBridge instantce ");
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, context})).booleanValue();
        }
        // execute returns true for every action, including ones it ignores; failures are reported
        // only through the callback.
        if ("updateState".equals(action)) {
            upataState(params, context);
        }

        return true;
    }

    private void upataState(String params, WVCallBackContext context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("upataState.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, context});
            return;
        }
        // Checks run in order: params must parse to an object with a non-empty action, the action
        // must match an ActionEnum name, and data must be a non-empty object. Each failure reports
        // context.error and returns before the handler runs or the JS event is posted.
        JSONObject jsonObject = JSON.parseObject(params);
        String actionName = jsonObject == null ? null : jsonObject.getString("action");
        if (TextUtils.isEmpty(actionName)) {
            context.error("action is empty");
            return;
        }
        ActionEnum targetActionEnum = ActionEnum.getActionEnum(actionName);
        if (null == targetActionEnum) {
            context.error("can't find targetAction :" + actionName);
            return;
        }
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null || data.isEmpty()) {
            context.error("data is empty :" + data);
            return;
        }

        // For params {"action":"Like","data":{"id":1}}, LIKE is found case-insensitively and its
        // handler receives {"id":1}; the handler's boolean result decides between success and
        // error.
        boolean ret = targetActionEnum.getOperator().handle(data);
        if (ret) {
            context.success();
        } else {
            context.error("handleNativeUpdateState fail");
        }

        // Posted whether the handler succeeded or failed, carrying the unmodified params string.
        WVStandardEventCenter.postNotificationToJS("SyncJSBridge.Event.updateState", params);
    }

    @Override
    public void onDestroy() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        LogUtil2.logInfo(TAG,"syncJsBridge onDestroy ");
    }

    public static Object ipc$super(SyncJsBridge bridge, String name, Object... args) throws InstantReloadException {
        // Only the name whose hash equals this constant is handled, by running the parent
        // onDestroy through super$onDestroy; any other name throws InstantReloadException.
        if (name.hashCode() != -1504501726) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/jsbridge/sync/SyncJsBridge"));
        }
        bridge.super$onDestroy();
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the parent onDestroy, which it cannot call through
     * super itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
