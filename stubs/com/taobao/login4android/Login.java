// Stand-in for the sign-in service (com.taobao.login4android.Login), which is not rebuilt: nobody is signed in,
// so there is no session, user, nick or token, and a sign-in request shows nothing. Only a test's own call
// (signInForTest) opens a session; the running program never makes it, so it stays signed out.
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

    /** A test's own sign-in: the session holds this user until logout. */
    public static void signInForTest(String userId, String nick) {
        session.setSession("sid-" + userId, userId, nick);
    }

    public static boolean checkSessionValid() {
        return session.getSid() != null;
    }

    public static String getUserId() {
        return session.getUserId();
    }

    public static String getNick() {
        return session.getNick();
    }

    public static String getDisplayNick() {
        return session.getNick();
    }

    public static String getUserName() {
        return null;
    }

    public static String getHeadPicLink() {
        return null;
    }

    public static String getSid() {
        return session.getSid();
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
        session.setSession(null, null, null);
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
