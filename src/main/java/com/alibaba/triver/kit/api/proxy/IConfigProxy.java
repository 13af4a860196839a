package com.alibaba.triver.kit.api.proxy;

import java.util.Map;

/**
 * The mini-app kit's remote configuration, read by group.
 */
public interface IConfigProxy {
    Map<String, String> getConfigsByGroup(String group);
}
