package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

/**
 * Sign-in handed over to another installed app (single sign-on). The sign-in service is not
 * rebuilt and no app that could sign the user in is installed beside this one: SSO is not
 * supported, no intent is an Alipay callback, and a result intent carries no sign-in.
 */
public class SsoLogin {

    public static boolean isSupportTBSsoV2(Context context) {
        return false;
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param, String resultActivity) {
        throw new SSOException("no app to sign in with");
    }

    public static boolean isAlipayAuthCallBack(Intent intent) {
        return false;
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        handler.alipayAuthFailure();
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        listener.onFail(new SSOException("no sign-in in the result"));
    }
}
