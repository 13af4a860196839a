// Stand-in for the Dinamic template manager (com.taobao.android.dinamic.tempate.DTemplateManager): one a business, with the cache strategy its templates are kept by; it downloads nothing, so no template is found.
package com.taobao.android.dinamic.tempate;

import java.util.HashMap;
import java.util.Map;

public class DTemplateManager {
    public enum CacheStrategy {
        STRATEGY_DEFAULT, STRATEGY_ALLOW_VERSION_DEGRADE
    }

    private static final Map<String, DTemplateManager> managers = new HashMap<>();

    private CacheStrategy cacheStrategy = CacheStrategy.STRATEGY_DEFAULT;

    public static synchronized DTemplateManager a(String bizType) {
        DTemplateManager manager = managers.get(bizType);
        if (manager == null) {
            manager = new DTemplateManager();
            managers.put(bizType, manager);
        }
        return manager;
    }

    public void a(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
    }
}
