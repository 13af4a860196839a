package com.taobao.pha.core;

import com.taobao.orange.OrangeConfig;

/**
 * The PHA engine's switches (one instance, getInstance), read from the remote config group
 * "pha_android": page storage is on unless "enableStorage" is "false".
 */
public class PhaEngine {
    private static final PhaEngine INSTANCE = new PhaEngine();

    public static PhaEngine getInstance() {
        return INSTANCE;
    }

    public boolean isStorageEnabled() {
        return !"false".equals(OrangeConfig.getInstance().getConfig("pha_android", "enableStorage", "true"));
    }
}
