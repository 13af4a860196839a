package com.alibaba.analytics.core.config;

import java.util.Map;

/**
 * A holder of the analytics configs it names: the config source hands it the values of those
 * names with the request they came from.
 */
public abstract class ConfigBase {

    public abstract void update(String requestId, Map<String, String> configs);

    public abstract String[] getConfigNames();
}
