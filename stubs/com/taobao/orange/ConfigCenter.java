// Stand-in for the remote configuration service's older entry (com.taobao.orange.ConfigCenter): reads through OrangeConfig, which reaches no server and gives the caller's defaults; keeps the global update listener, which no update reaches.
package com.taobao.orange;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private volatile OConfigListener globalListener;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    /** The listener told of every namespace's update; no update arrives here, as no server is reached. */
    public void setGlobalListener(OConfigListener listener) {
        globalListener = listener;
    }
}
