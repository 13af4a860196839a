/*
 * Exposes one public native boolean test, a(), with no arguments. The private natives, which take
 * no arguments or work on strings and string arrays, are not called from Java here. Only f() is
 * synchronized. checkName is set to the fixed label "CheckRoot" right after the library loads.
 */
package com.mobile.auth.gatewayauth.utils.security;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class RootChecker {

    public static transient volatile IpChange $ipChange;

    private static native ArrayList<String> a(final String[] array);

    private static native String a(final String s);

    private static native Boolean a(final String s, final String s2);

    private static native boolean b();

    private static native boolean c();

    private static native boolean d();

    private static native boolean e();

    private static synchronized native boolean f();

    public static native boolean a();

    private static String checkName;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        RootChecker.checkName = "CheckRoot";
    }

}
