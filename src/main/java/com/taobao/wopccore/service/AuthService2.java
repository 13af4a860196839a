/*
 * Declares auth operations: starting auth for a WopcAuthInfo with an AuthCallback, checking login
 * state and clearing the session.
 */
package com.taobao.wopccore.service;

import android.content.Context;

import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;

public interface AuthService2 {
    void startAuth(Context context, WopcAuthInfo wopcAuthInfo, AuthCallback callback);
    boolean isLoggedIn();
    void clearSession();
}
