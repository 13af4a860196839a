package com.taobao.uc;

/**
 * Where the web core's native library is downloaded from, for release and debug builds on 64-bit
 * and 32-bit devices; one shared instance.
 */
public class UCSoSettings {

    private static final UCSoSettings INSTANCE = new UCSoSettings();

    public String ucCoreRelease64;
    public String ucCoreRelease32;
    public String ucCoreDebug64;
    public String ucCoreDebug32;

    public static UCSoSettings getInstance() {
        return INSTANCE;
    }

    public UCSoSettings setUCCoreRelease64(String url) {
        ucCoreRelease64 = url;
        return this;
    }

    public UCSoSettings setUCCoreRelease32(String url) {
        ucCoreRelease32 = url;
        return this;
    }

    public UCSoSettings setUCCoreDebug64(String url) {
        ucCoreDebug64 = url;
        return this;
    }

    public UCSoSettings setUCCoreDebug32(String url) {
        ucCoreDebug32 = url;
        return this;
    }
}
