package com.taobao.message.kit;

import com.taobao.message.kit.provider.ConfigurableInfoProvider;

/**
 * Static access to the switches of the ConfigurableInfoProvider that ConfigManager holds; with
 * none set, no sample is taken.
 */
public class ConfigurableInfoManager {
    private static final ConfigurableInfoManager INSTANCE = new ConfigurableInfoManager();

    public static ConfigurableInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isSamplingRate(String module, String key, Long sampleRate) {
        ConfigurableInfoProvider provider = ConfigManager.getInstance().getConfigurableInfoProvider();
        return provider != null && provider.isSamplingRate(module, key, sampleRate);
    }

    /** The device id's hash, on which a page request's sampling (PageRequestSampling) splits devices; 0 without one. */
    public static long hashDeviceId(String deviceId) {
        return deviceId == null ? 0 : deviceId.hashCode();
    }
}
