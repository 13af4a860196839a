/*
 * Provides three native boolean tests, two of which take a Context. b and the no-argument a are
 * synchronized on the class, while a(Context) is not, so it can run alongside either of them.
 */
package com.mobile.auth.gatewayauth.utils.security;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class SystemChecker {

    public static transient volatile IpChange $ipChange;

    public static native boolean a(final Context context);

    public static synchronized native boolean b(final Context context);

    public static synchronized native boolean a();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }

}
