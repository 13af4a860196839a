/*
 * Holds static native helpers that work over strings, header-style maps, URLs and byte arrays,
 * several of which may throw IOException. Only the three single-String methods are public, and no
 * Java code in this class calls the private ones. The initialized flag is set only after the
 * library load returns normally, so it reads true only once the static block has completed.
 */
package com.mobile.auth.gatewayauth.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class NativeCodec {

    public static transient volatile IpChange $ipChange;

    private static native String a(final Map<String, String> map, final String str) throws IOException;

    private static native String a(final Map<String, String> map, final String str, final String str2) throws IOException;

    private static native byte[] a(final String str, final String str2) throws IOException;

    private static native String a();

    private static native String b();

    private static native String c();

    private static native boolean f(final String str);

    private static native byte[] e(final String str) throws IOException;

    private static native byte[] b(final byte[] bytes) throws IOException;

    private static native String a(final URL url, final Map<String, String> map) throws IOException;

    private static native Map<String, String> d(final String str) throws IOException;

    private static native String d();

    private static native String a(final byte[] bytes);

    public static native String a(final String str) throws IOException;

    public static native String b(final String str) throws IOException;

    public static native String c(final String str) throws IOException;

    /**
     * Public and writable from outside, but the only write shown is in the static block, which
     * runs after loadLibrary succeeds.
     */
    public static boolean initialized;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
        NativeCodec.initialized = true;
    }

}
