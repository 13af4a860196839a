// the DingTalk IM SDK's sign-in (com.alibaba.wukong.auth.AuthService, a sign-in service not rebuilt): no IM server checks the token here, so a login fails and nobody is signed in.
package com.alibaba.wukong.auth;

import com.alibaba.wukong.Callback;

public class AuthService {

    public static final String ERR_NO_SERVER = "-1";

    private AuthInfo mAuthInfo;

    public void login(LoginParams params, Callback<AuthInfo> callback) {
        if (callback != null) {
            callback.onException(ERR_NO_SERVER, "no IM server to check the login token of " + params.bizUserId);
        }
    }

    public void logout() {
        mAuthInfo = null;
    }

    public boolean isLogin() {
        return mAuthInfo != null;
    }

    /** 0 while nobody is signed in. */
    public long getOpenId() {
        return mAuthInfo == null ? 0 : mAuthInfo.getOpenId();
    }
}
