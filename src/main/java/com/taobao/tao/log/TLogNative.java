package com.taobao.tao.log;

/**
 * The native log writer. Its library is not in this build, so it never opens and the calls that
 * need it are not made.
 */
public class TLogNative {
    public static boolean isSoOpen() {
        return false;
    }

    public static void addModuleFilter(String module, int level) {
        throw new UnsatisfiedLinkError("tlog native library not loaded");
    }

    public static void setLogLevel(int level) {
        throw new UnsatisfiedLinkError("tlog native library not loaded");
    }

    public static void appenderClose() {
        throw new UnsatisfiedLinkError("tlog native library not loaded");
    }
}
