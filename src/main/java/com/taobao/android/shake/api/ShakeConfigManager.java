/*
 * Keeps one process-wide holder for the shake configuration URL, a HomepageConfig and a
 * HomepageShakeController, created lazily on the first getInstance call.
 */
package com.taobao.android.shake.api;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.api.core.HomepageShakeController;

public class ShakeConfigManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Volatile, so that a thread seeing a non-null instance also sees the fully constructed object
     * during the double-checked lazy initialisation below.
     */
    private static volatile ShakeConfigManager instance;

    private String configUrl;

    private HomepageConfig homepageConfig;

    private HomepageShakeController requestor;

    public HomepageConfig getHomepageConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomepageConfig) ipChange.ipc$dispatch("b.()Lcom/taobao/android/shake/api/HomepageConfig;", new Object[]{this});
        }
        return this.homepageConfig;
    }

    public String getConfigUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return this.configUrl;
    }

    private ShakeConfigManager() {
        this.requestor = new HomepageShakeController();
    }

    public static ShakeConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShakeConfigManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/shake/api/a;", new Object[0]);
        }
        // The first check skips locking once the instance exists. The second, under the class
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ShakeConfigManager.class) {
                if (instance == null) {
                    instance = new ShakeConfigManager();
                }
            }
        }
        return instance;
    }
}
