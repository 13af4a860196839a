package com.alibaba.triver.kit.api.proxy;

import java.util.Map;

/**
 * The mini-app kit's remote configuration, read by group or one value of a group.
 */
public interface IConfigProxy {
    Map<String, String> getConfigsByGroup(String group);

    String getConfigsByGroupAndName(String group, String name);

    /**
     * The extension that reads the configuration, a group at a time or one value of a group; told
     * when the kernel sets it up and drops it.
     */
    interface ConfigExtension extends com.alibaba.ariver.kernel.api.extension.Extension {
        void onInitialized();

        void onFinalized();

        Map<String, String> getConfigsByGroup(String group);

        String getConfigsByGroupAndName(String group, String name);
    }
}
