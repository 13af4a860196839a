package com.taobao.taopai.business.util;

import com.taobao.orange.OrangeConfig;

/**
 * The taopai module's remote settings by key (the "taopai" namespace, as TaopaiOrangeConfig reads
 * them); null when none is set.
 */
public class ConfigUtil {

    private static final String NAMESPACE = "taopai";

    public static String getConfig(String key) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, null);
    }
}
