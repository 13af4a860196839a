package com.taobao.pha.core;

import com.taobao.orange.OrangeConfig;

/**
 * The PHA engine's switches (one instance, getInstance; PhaSdk.getConfig), read from the remote
 * config group "pha_android": page storage is on unless "enableStorage" is "false"; the safe-area
 * inset and the shared state store are off unless "enableSafeAreaInset" or "enableStateStore" is
 * "true".
 */
public class PhaEngine {
    private static final PhaEngine INSTANCE = new PhaEngine();

    public static PhaEngine getInstance() {
        return INSTANCE;
    }

    public boolean isStorageEnabled() {
        return !"false".equals(OrangeConfig.getInstance().getConfig("pha_android", "enableStorage", "true"));
    }

    public boolean isSafeAreaInsetEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("pha_android", "enableSafeAreaInset", "false"));
    }

    public boolean isStateStoreEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("pha_android", "enableStateStore", "false"));
    }
}
