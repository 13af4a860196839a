/*
 * Native checks over an Android Context, of which only a(Context) is public; the private ones are
 * not called from any Java code here. lastResult starts at -1 and is set back to -1 after the
 * library loads. No Java code in this class changes it afterwards.
 */
package com.mobile.auth.gatewayauth.utils.security;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class HookChecker {

    public static transient volatile IpChange $ipChange;

    private static final native String a(final Context context, final String s);

    private static final native boolean c(final Context context);

    private static int lastResult = -1;

    public static native boolean a(final Context context);

    private static native boolean b(final Context context);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        HookChecker.lastResult = -1;
    }

}
