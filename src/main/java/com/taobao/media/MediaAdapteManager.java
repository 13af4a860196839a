package com.taobao.media;

import app.core.ConfigAdapter;
import com.taobao.orange.OrangeConfig;

/**
 * The media SDK's adapters the host hands it: the configuration its players read.
 */
public class MediaAdapteManager {
    /** Until the host hands one, the remote configuration itself. */
    public static ConfigAdapter mConfigAdapter = new ConfigAdapter() {
        @Override
        public String getConfig(String group, String key, String defaultValue) {
            return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
        }
    };
}
