/*
 * Answers a web page's getInteractiveInfo call with the cached like and recommend state for one
 * item, read from StateHub and returned through the callback context. execute stores the context,
 * parses the JSON params into a map, resolves the raw type through InteractionTypeConfig to build
 * the like key, and looks up the recommend state by id alone. Any other action returns false, and
 * an exception while handling is printed and reported as an error.
 */
package com.fenrinex.homeai.interaction.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.o;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.utils.BizKeyUtils;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;

import java.util.HashMap;

import app.media.StateHub;

public class InteractionJsBridge extends c {
    public static transient volatile IpChange $ipChange;
    private static final String ACTION_ADDLIKE = "addLike";
    private static final String ACTION_GETLIKE = "getLike";
    private static final String ACTION_REMOVELIKE = "removeLike";
    private static final String EVENT_CALLBACK_ADDLIKE = "IHomeLike.Event.addLikeCallBack";
    private static final String EVENT_CALLBACK_REMOVELIKE = "IHomeLike.Event.removeLikeCallBack";
    private static final String PARAM_KEY_LIKECOUNT = "likeCount";
    private static final String PARAM_KEY_TARGETID = "targetId";
    private static final String PARAM_KEY_TARGETTYPE = "targetType";
    public static final String PLUGIN_NAME = "WVTBCommunityLike";
    private WVCallBackContext wvCallBackContext;
    private String GET_INTERACTIVE_INFO = "getInteractiveInfo";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callBackContext})).booleanValue();
        }
        // The context is stored in a field for the success path, while the catch block uses the
        // parameter; for a single call both refer to the same object.
        this.wvCallBackContext = callBackContext;
        try {
            if (GET_INTERACTIVE_INFO.equals(action)) {
                // A parse or cast failure, or a null map, falls into the catch below, which logs
                // and answers with an error.
                HashMap paramMap = JSONObject.parseObject(params, HashMap.class);
                String type = (String) paramMap.get("type");
                String id = (String) paramMap.get("id");
                o result = new o("HY_SUCCESS");
                // The raw type is passed both as the lookup key and as the last argument. The
                // returned value is then joined with the id by BizKeyUtils to form the key in the
                // "like" state group.
                String typeValue = InteractionTypeConfig.getInstance().getTypeValue(type, InteractType.LIKE, type);
                JSONObject likeState = (JSONObject) StateHub.getInstance().getState("like", BizKeyUtils.joinKey(typeValue, id));
                JSONObject likeInfo = new JSONObject();
                // When no like state exists, the like entry is left out of the result rather than
                // sent with empty fields. Otherwise isLiked becomes status and likeCount becomes
                // num.
                if (likeState != null) {
                    likeInfo.put("status", likeState.get("isLiked"));
                    likeInfo.put("num", likeState.get("likeCount"));
                    result.a("like", likeInfo);
                }
                // The recommend key joins the literal "recommend" with the id, so this lookup does
                // not depend on the item type.
                JSONObject recommendState = (JSONObject) StateHub.getInstance().getState("recommend", BizKeyUtils.joinKey("recommend", id));
                JSONObject recommendInfo = new JSONObject();
                if (recommendState != null) {
                    recommendInfo.put("status", recommendState.get("isRecommend"));
                    result.a("recommend", recommendInfo);
                }
                // Success is sent even when neither state exists, and in that case no like or
                // recommend entry is added.
                this.wvCallBackContext.success(result);
                return true;
            }
            // Actions other than getInteractiveInfo return false and leave the callback untouched.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            callBackContext.error();
            // An exception can only come from inside the getInteractiveInfo branch, so true still
            // marks the action as handled once the error has been answered.
            return true;
        }
    }

    // Instant-run super dispatch; this class handles no super calls.
    public static Object ipc$super(InteractionJsBridge bridge, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/fenrinex/homeai/interaction/jsbridge/InteractionJsBridge"));
    }
}
