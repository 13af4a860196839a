/*
 * Keeps one lazily created shared instance that owns a ShakeHomepageService and hands out its
 * homepage config and config key. Each method first reads $ipChange once; if it is set, the call
 * goes to it and its result is cast and returned, otherwise the local body runs.
 */
package com.taobao.android.shake.api;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.api.core.ShakeHomepageService;

public class ShakeManager {
    public static transient volatile IpChange $ipChange;

    private static volatile ShakeManager instance;

    private ShakeHomepageService shakeCore;

    private HomepageConfig homepageConfig;

    private String configKey;

    private ShakeManager() {

        shakeCore = new ShakeHomepageService();

    }

    public static ShakeManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShakeManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/shake/api/a;", new Object[0]);
        }
        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two racing threads from each constructing, and volatile makes the finished object
        // visible.
        if (instance == null) {
            synchronized (ShakeManager.class) {
                if (instance == null) {
                    instance = new ShakeManager();
                }
            }
        }
        return instance;
    }


    public HomepageConfig getHomepageConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HomepageConfig) ipChange.ipc$dispatch("b.()Lcom/taobao/android/shake/api/HomepageConfig;", new Object[]{this});
        }
        return homepageConfig;
    }

    public String getConfigKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return configKey;
    }
}
