// Stand-in for the sign-in service (com.taobao.login4android.Login), which is not rebuilt: nobody is signed in,
// so there is no session, user, nick or token, and a sign-in request shows nothing.
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.session.SessionManager;

import com.taobao.login4android.login.InternalTokenCallback;

public class Login {
    /** Nobody is signed in: the session holds no sid or user. */
    public static SessionManager session = SessionManager.getInstance(null);

    /** The service is not started here, so the callback never hears back. */
    public static void init(Context context, String appKey, String ttid, LoginEnvType env, Object initCallback) {
    }

    public static boolean checkSessionValid() {
        return false;
    }

    public static String getUserId() {
        return null;
    }

    public static String getNick() {
        return null;
    }

    public static String getDisplayNick() {
        return null;
    }

    public static String getUserName() {
        return null;
    }

    public static String getHeadPicLink() {
        return null;
    }

    public static String getSid() {
        return null;
    }

    public static String getEcode() {
        return null;
    }

    public static String getLoginToken() {
        return null;
    }

    public static void login(boolean showUI) {
    }

    public static void login(boolean showUI, Bundle extras) {
    }

    public static void logout() {
    }

    public static void refreshCookies() {
    }

    /** No session, so no token: the callback hears a failure. */
    public static void applyToken(InternalTokenCallback callback) {
        if (callback != null) {
            callback.onFail("NO_SESSION", "nobody is signed in");
        }
    }

    public static boolean isLoginUrl(String url) {
        return false;
    }

    public static boolean isLogoutUrl(String url) {
        return false;
    }
}
