/*
 * Answers a WindVane bridge call with the current user's security status and profile fields, read
 * from the IHomeLogin singleton and returned as one JSON object.
 */
package com.taobao.homeai.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.beans.impl.IHomeLogin;

import java.util.HashMap;
import java.util.Map;

public class IHomeLoginJsBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Only operationSecurityStatus does any work. Every action, unknown ones included, returns
        // true, and an unknown action gets no callback.
        if ("operationSecurityStatus".equals(action)) {
            operationSecurityStatus(params, callback);
        }

        return true;
    }

    /**
     * 返回当前用户的安全状态及基本信息
     */
    private void operationSecurityStatus(String params, WVCallBackContext callback) {
        int status = IHomeLogin.getInstance().getUserStatus();
        String userId = IHomeLogin.getInstance().getUserId();
        String avatar = IHomeLogin.getInstance().getHeadPicUrl();
        String displayName = IHomeLogin.getInstance().getNick();
        Map<String, String> resultMap = new HashMap<>();
        // The status integer is sent as a string. The other three values are put as returned, and
        // fastjson by default leaves null map entries out of the JSON.
        resultMap.put("operationSecurityStatus", String.valueOf(status));
        resultMap.put("userId", userId);
        resultMap.put("avatar", avatar);
        resultMap.put("displayName", displayName);
        callback.success(JSON.toJSONString(resultMap));
    }
}
