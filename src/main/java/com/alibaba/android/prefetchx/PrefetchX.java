package com.alibaba.android.prefetchx;

import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * The prefetch module's entry: one instance, with the manager of its online configuration (the
 * remote config group PrefetchX), which e() gives once b() has loaded it.
 */
public class PrefetchX {
    private static final PrefetchX INSTANCE = new PrefetchX();
    private final GlobalOnlineConfigManager configManager = new GlobalOnlineConfigManager();

    public static PrefetchX getInstance() {
        return INSTANCE;
    }

    public GlobalOnlineConfigManager getGlobalOnlineConfigManager() {
        return configManager;
    }

    public static class GlobalOnlineConfigManager {
        private volatile Map<String, String> config;

        /** The online configuration, null until it is loaded. */
        public Map<String, String> e() {
            return config;
        }

        /** Loads the online configuration. */
        public void b() {
            config = OrangeConfig.getInstance().getConfigs("PrefetchX");
        }
    }
}
