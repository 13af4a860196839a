/*
 * Declares static entry points whose bodies all live in the native library loaded when the class
 * initializes. Most take an Android Context and a String key, and return nothing, an int, a
 * ConfigRule, a flag, a String or a HashMap. Nearly all are synchronized on the class object, so
 * no two of them run at once across threads. The two generic methods and the three-argument
 * boolean check are not synchronized and can overlap with the locked ones. If the library fails to
 * load, class initialization fails and none of these methods can be reached.
 */
package com.mobile.auth.gatewayauth.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.mobile.auth.gatewayauth.model.ConfigRule;

import java.util.HashMap;

public class ConfigStore {

    /**
     * No Java code in this class reads this field; it is public, volatile and excluded from
     * serialization.
     */
    public static transient volatile IpChange $ipChange;

    public static synchronized native void b(Context context, String str);

    public static synchronized native void d(Context context);

    public static synchronized native void c(final Context context, final String str);

    public static synchronized native int e(final Context context, final String str);

    public static synchronized native void d(final Context context, final String str);

    public static synchronized native void f(final Context context, final String str);

    public static synchronized native void h(final Context context, final String str);

    public static synchronized native int g(final Context context, final String str);

    public static synchronized native int i(final Context context, final String str);

    public static synchronized native void j(final Context context, final String str);

    public static synchronized native int k(final Context context, final String str);

    public static synchronized native void l(final Context context, final String str);

    public static synchronized native int m(final Context context, final String str);

    public static synchronized native void n(final Context context, final String str);

    public static synchronized native ConfigRule c(final Context context);

    public static synchronized native boolean b(final Context context);
    
    public static synchronized native void a(final Context context, final boolean z);

    public static synchronized native String a(final Context context);

    public static synchronized native HashMap<String, Object> a(Context context, String str);

    public static synchronized native int o(final Context context, final String str);

    public static synchronized native int q(final Context context, final String str);

    public static synchronized native void a(Context context, HashMap<String, Object> map, String str);

    /**
     * Not synchronized, unlike its neighbours, so a call here can run while a locked method holds
     * the class monitor; T is passed through without any Java-side type check.
     */
    public static native <T> void b(final Context context, final String str1, final String str2, final T obj);

    public static native <T> T a(Context context, String str1, String str2, T obj);

    public static synchronized native int c(Context context, String str1, String str2);

    public static native boolean a(Context context, String str1, String str2);

    public static synchronized native void b(Context context, String str1, String str2);

    public static synchronized native void p(final Context context, final String str);

    static {
        // Runs once, at class initialization, before any method above can be called; each native
        // declaration in the class resolves against this library.
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
}
