// Stand-in for the remote configuration service's older entry (com.taobao.orange.ConfigCenter): reads through OrangeConfig, which reaches no server and gives the caller's defaults.
package com.taobao.orange;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }
}
