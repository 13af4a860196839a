/*
 * Exposes like and unlike actions to web-view JavaScript. execute takes an action name and a JSON
 * params string, and it blocks addLike for accounts that IHomeLogin reports as forbidden. For each
 * like action it parses targetType, targetId and likeCount and hands them to a fresh
 * LikeRequestManager, whose postLikeEvent publishes the new like state to StateHub. It then
 * reports success with the targetId to the page without waiting on any request result. It returns
 * true whenever it completes, including for unknown action names.
 */
package com.fenrinex.homeai.interaction.component.like;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeJsBridge extends WVApiPlugin {
    public static final String PLUGIN_NAME = "WVTBCommunityLike";
    public static transient volatile IpChange $ipChange;
    private static final String ACTION_ADDLIKE = "addLike";
    private static final String ACTION_REMOVELIKE = "removeLike";
    private static final String PARAM_KEY_TARGETTYPE = "targetType";
    private static final String PARAM_KEY_TARGETID = "targetId";
    private static final String PARAM_KEY_LIKECOUNT = "likeCount";

    private static final String EVENT_CALLBACK_ADDLIKE = "IHomeLike.Event.addLikeCallBack";
    private static final String EVENT_CALLBACK_REMOVELIKE = "IHomeLike.Event.removeLikeCallBack";
    /**
     * Holds the callback of the latest execute call and is overwritten on every call to the same
     * plugin instance.
     */
    private WVCallBackContext wvCallBackContext;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback})).booleanValue();
        }
        wvCallBackContext = callback;
        // Only addLike is blocked for forbidden accounts, while removeLike still runs the normal
        // path below.
        if (IHomeLogin.getInstance().isForbiddenAll()) {
            if (ACTION_ADDLIKE.equals(action)) {
                HomeToast.makeTextWithDuration(callback.getWebview().getContext(), "你的帐号有违规行为，暂无法操作", 1).show();
                // The page gets an error and no request or state event follows, yet true is
                // returned because the action was handled.
                callback.error();
                return true;
            }
        }
        try {
            if (ACTION_ADDLIKE.equals(action)) {
                // validates the payload; malformed JSON throws JSONException
                JSONObject jsq = new JSONObject(params);
                // fastjson may yield numbers or strings as values, so asString turns them into
                // text before the comparisons below.
                HashMap p = com.alibaba.fastjson.JSONObject.parseObject(params, HashMap.class);
                String jsTargetId = asString(p.get(PARAM_KEY_TARGETTYPE));
                String targetType = LikeRequestManager.TYPE_CONTENT;
                // Only "2" selects TYPE_COMMENT, while "1", any other value or a missing key keeps
                // TYPE_CONTENT; for example, {"targetType":2} parses to Integer 2, asString gives
                // "2", and the comment type is used.
                if ("1".equals(jsTargetId)) {
                } else if ("2".equals(jsTargetId)) {
                    targetType = LikeRequestManager.TYPE_COMMENT;
                }
                String targetId = asString(p.get(PARAM_KEY_TARGETID));
                // String concatenation turns a missing likeCount into the text "null" rather than
                // null, and a number 5 into "5".
                String count = p.get(PARAM_KEY_LIKECOUNT) + "";
                // A null Context is passed, and this manager is used only for this single call.
                LikeRequestManager likeRequestManager = new LikeRequestManager(null);
                // Passing no config and no callback means the request outcome never comes back to
                // the bridge.
                likeRequestManager.addLikeWithCount(targetId, targetType, count, null, null);
                WVResult result = new WVResult();
                result.setResult("HY_SUCCESS");
                result.addData("isSuccess", Boolean.TRUE.toString());
                result.addData(PARAM_KEY_TARGETID, targetId);
                // isSuccess is fixed to "true" and sent as soon as the manager call returns.
                wvCallBackContext.success(result);
            } else if (ACTION_REMOVELIKE.equals(action)) {
                JSONObject jsq = new JSONObject(params);
                HashMap p = com.alibaba.fastjson.JSONObject.parseObject(params, HashMap.class);
                String jsTargetId = asString(p.get(PARAM_KEY_TARGETTYPE));
                String targetType = LikeRequestManager.TYPE_CONTENT;
                if ("1".equals(jsTargetId)) {
                } else if ("2".equals(jsTargetId)) {
                    targetType = LikeRequestManager.TYPE_COMMENT;
                }
                String targetId = asString(p.get(PARAM_KEY_TARGETID));
                // Same parsing as addLike, including the "null" text for a missing likeCount.
                String count = p.get(PARAM_KEY_LIKECOUNT) + "";
                LikeRequestManager likeRequestManager = new LikeRequestManager(null);
                // removeLike2 publishes an unliked state with count exactly as given, with no
                // decrement.
                likeRequestManager.removeLike2(targetId, targetType, count, null, null);
                WVResult result = new WVResult();
                result.setResult("HY_SUCCESS");
                result.addData("isSuccess", Boolean.TRUE.toString());
                result.addData(PARAM_KEY_TARGETID, targetId);
                wvCallBackContext.success(result);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private static String asString(Object value) {
        // Keeps null as null instead of turning it into the text "null".
        return value == null ? null : String.valueOf(value);
    }

    public static Object ipc$super(LikeJsBridge obj, String method, Object... data) throws InstantReloadException {
        switch (method) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, method.hashCode(), "com/fenrinex/homeai/interaction/component/like/LikeJsBridge"));
        }
    }
}
