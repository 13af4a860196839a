// Stand-in for com.taobao.messagesdkwrapper.messagesdk.config.ConfigMgr: the native IM engine's config service; it keeps no configuration and reaches no server, so a local read completes with no data and a remote one fails
package com.taobao.messagesdkwrapper.messagesdk.config;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.config.model.BizConfigInfo;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;

import java.util.Map;

public class ConfigMgr {
    private static final ConfigMgr GLOBAL = new ConfigMgr();
    private final ConfigBiz configBiz = new ConfigBiz();

    public static ConfigMgr getGlobalConfigMgr() {
        return GLOBAL;
    }

    public ConfigBiz getConfigBiz() {
        return configBiz;
    }

    public static class ConfigBiz {
        public void getConfig(String bizCode, String configKey, FetchStrategy strategy, Map<String, Object> extension,
                              DataCallback<BizConfigInfo> callback) {
            if (callback == null) {
                return;
            }
            if (strategy == FetchStrategy.FORCE_LOCAL) {
                callback.onComplete();
            } else {
                callback.onError("-1", "no config server", null);
            }
        }
    }
}
