// Stand-in for the sign-in SDK's TBSsoLogin (sign-in service, not rebuilt): no SSO sign-in can complete here, so each request reports the sign-in as failed.
package com.taobao.login4android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.model.LoginParam;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class TBSsoLogin {

    public static void login(Activity activity, Bundle extras, ISsoRemoteParam param) {
        fail(activity);
    }

    public static void loginWithAuthCode(Activity activity, String authCode, String desKey) {
        fail(activity);
    }

    public static void loginAfterH5(Activity activity, LoginParam param) {
        fail(activity);
    }

    private static void fail(Activity activity) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext())
                .sendBroadcast(new Intent("com.ali.user.sdk.login.FAIL"));
    }
}
