package com.taobao.message.kit.config;

import com.taobao.message.kit.ConfigManager;

/**
 * Static access to the message module's remote settings, through the config center that
 * ConfigManager holds.
 */
public class ConfigCenterManager {
    public static String getDataConfig(String name, String defaultValue) {
        return ConfigManager.getInstance().getConfigCenter().getDataConfig(name, defaultValue);
    }
}
