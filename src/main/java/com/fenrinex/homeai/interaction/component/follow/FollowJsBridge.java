/*
 * Exposes addFollow and removeFollow to web pages as a WindVane plugin registered under
 * PLUGIN_NAME. execute parses the JSON params into a map and uses encryptDestId as the user id. It
 * then only broadcasts the new follow state through FollowBusiness.sendStateChangeEvent, sending
 * no follow request itself, and reports success to the page.
 */
package com.fenrinex.homeai.interaction.component.follow;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * 包装关注、取关的相关JSBridge
 */
public class FollowJsBridge extends WVApiPlugin {

    public static transient volatile IpChange $ipChange;

    public final static String PLUGIN_NAME = "WVTBCommunityFollow";
    private final static String ACTION_ADDFOLLOW = "addFollow";
    private final static String ACTION_REMOVEFOLLOW = "removeFollow";

    /**
     * Replaced on each execute call with that call's callback context.
     */
    private WVCallBackContext wvCallBackContext;
    private FollowBusiness business;

    public FollowJsBridge() {
        business = new FollowBusiness(null);
    }

    /**
     * Keys read from the page's params; only encryptDestId feeds the broadcast.
     */
    private static final String PARAM_KEY_ENCRYPT_USER_ID = "encryptDestId";
    private static final String PARAM_KEY_TARGETUSERID = "targetUserId";
    private static final String PARAM_KEY_TRUE_DEST_ID = "trueDestId";
    private static final String PARAM_KEY_TRUE_RELATION_TYPE = "relationType";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvcallbackcontext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wvcallbackcontext});
        }
        this.wvCallBackContext = wvcallbackcontext;
        try {
            // Invalid JSON, or an encryptDestId that is not a string, throws here. The exception
            // is printed, no event is sent, and the page gets an error.
            HashMap<String, Object> hashMap = JSONObject.parseObject(params, HashMap.class);

            // A missing key gives a null id, which is still broadcast.
            String destId = (String) hashMap.get(PARAM_KEY_ENCRYPT_USER_ID);
            Object oldUserId = hashMap.get(PARAM_KEY_TRUE_DEST_ID);
            // 获取关注的类型，1.用户  2.topic  4.达人
            String relationType = String.valueOf(hashMap.get(PARAM_KEY_TRUE_RELATION_TYPE));

            // 只广播关注状态的变化
            if (ACTION_ADDFOLLOW.equals(action)) {
                FollowBusiness.sendStateChangeEvent(destId, true);
            } else if (ACTION_REMOVEFOLLOW.equals(action)) {
                FollowBusiness.sendStateChangeEvent(destId, false);
            } else {
                // Any other action returns here without calling success or error.
                return false;
            }
            // Reached only after the broadcast, so the page learns of success once the state is
            // published.
            wvcallbackcontext.success();
        } catch (Exception e) {
            e.printStackTrace();
            wvcallbackcontext.error();
        }
        // Returns true for the known actions, including failed parses; unknown actions return false.
        return true;
    }
}
