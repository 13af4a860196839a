package com.taobao.message.kit.config;

import com.taobao.message.kit.ConfigManager;
import com.taobao.orange.OrangeConfig;

/**
 * Static access to the message module's remote settings: the data settings through the config
 * center that ConfigManager holds, others by remote config group.
 */
public class ConfigCenterManager {
    public static String getDataConfig(String name, String defaultValue) {
        return ConfigManager.getInstance().getConfigCenter().getDataConfig(name, defaultValue);
    }

    public static String getBusinessConfig(String name, String defaultValue) {
        return ConfigManager.getInstance().getConfigCenter().getBusinessConfig(name, defaultValue);
    }

    public static String getConfig(String group, String name, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, name, defaultValue);
    }
}
