/*
 * Offers one public native boolean test on a Context, backed by the library that the static block
 * loads.
 */
package com.mobile.auth.gatewayauth.utils.security;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class ProxyChecker
{
    public static transient volatile IpChange $ipChange;

    public static native boolean a(final Context context);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
}
