/*
 * Process-wide holder for the connection config provider. getInstance returns the single instance
 * created by the nested holder class, and the provider set here is what
 * WxNetLoginUtil.keepOnlineBackground queries.
 */
package com.alibaba.mobileim.account.kit;

import com.alibaba.mobileim.account.kit.provider.IConnectionConfigProvider;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 与IM SDK交互的一些配置管理
 */
public class ConfigManager {

    public static transient volatile IpChange $ipChange;

    /**
     * 连接配置provider
     */
    private IConnectionConfigProvider connectionConfigProvider;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ConfigManager) change.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/account/kit/ConfigManager;", new Object[0]);
        }
        // The holder class is initialized on first access here, so the instance is built only
        // then, and JVM class initialization runs that creation once.
        return ConfigManagerHolder.instance;
    }

    public IConnectionConfigProvider getConnectionConfigProvider() {
        IpChange change = $ipChange;
        if (change != null) {
            return (IConnectionConfigProvider) change.ipc$dispatch("getConnectionConfigProvider.()Lcom/alibaba/mobileim/account/kit/provider/IConnectionConfigProvider;", new Object[]{this});
        }
        // Null until a provider is set, in which case callers fall back to their own defaults.
        return connectionConfigProvider;
    }

    public void setConnectionConfigProvider(IConnectionConfigProvider connectionConfigProvider) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setConnectionConfigProvider.(Lcom/alibaba/mobileim/account/kit/provider/IConnectionConfigProvider;)V", new Object[]{this, connectionConfigProvider});
            return;
        }
        // A later call replaces the earlier provider; passing null clears it.
        this.connectionConfigProvider = connectionConfigProvider;
    }


    public static class ConfigManagerHolder {
        public static transient volatile IpChange $ipChange;
        public static ConfigManager instance = new ConfigManager();

        private ConfigManagerHolder() {
        }
    }

}
