/*
 * Maps a LoginParam into a WxLoginParam field by field, then adds credentials that depend on the
 * password type. For token logins it loads a stored session id and secret keyed by the user id.
 * For SSO or havana tokens it also passes the password on as the SSO parameter.
 */
package com.alibaba.mobileim.wxadpter.util;

import android.text.TextUtils;

import com.alibaba.mobileim.account.WxLoginParam;
import com.alibaba.mobileim.channel.WXSecurityStoreWrapper;
import com.alibaba.mobileim.common.WxConstant;
import com.taobao.message.account.bc.login.LoginParam;

public class LoginParamConverter {

    private static final String TAG = "LoginParamConverter";

    public static WxLoginParam convertToWxLoginParam(LoginParam loginParam) {
        WxLoginParam wxLoginParam = new WxLoginParam();
        wxLoginParam.setLoginUserId(loginParam.getLoginUserId());
        wxLoginParam.setPwdType(loginParam.getPwdType());
        wxLoginParam.setPassword(loginParam.getPassword());
        wxLoginParam.setWxVersion(loginParam.getImVersion());
        wxLoginParam.setTCPChannelType(loginParam.getTcpChannelType());
        wxLoginParam.setAccountType(loginParam.getServerType());
        wxLoginParam.setAttrs(loginParam.getAttrs());
        // The password is copied into the token as well, whatever the password type.
        wxLoginParam.setToken(loginParam.getPassword());
        wxLoginParam.setExtraData(loginParam.getExtraData());
        if (wxLoginParam.getPwdType() == WxConstant.WXPwdType.token) {
            // Keys are the login user id plus "_sessionId" or "_secret"; an empty or missing value
            // leaves that field unset.
            String sessionId = WXSecurityStoreWrapper.getString(loginParam.getLoginUserId() + "_sessionId");
            if (!TextUtils.isEmpty(sessionId))
                wxLoginParam.setSessionId(sessionId);

            String secret = WXSecurityStoreWrapper.getString(loginParam.getLoginUserId() + "_secret");
            if (!TextUtils.isEmpty(secret)) {
                wxLoginParam.setSecret(secret);
            }
        }
        if (loginParam.getPwdType() == WxConstant.WXPwdType.ssoToken ||
            loginParam.getPwdType() == WxConstant.WXPwdType.havana_token) {
            wxLoginParam.setSsoParam(loginParam.getPassword());
        }
        return wxLoginParam;
    }
}
