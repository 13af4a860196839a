/*
 * Lets a plugin add its handlers to a registry by key.
 */
package com.alibaba.android.ultron.trade.extplugin;

import java.util.Map;

import app.core.ExtPluginHandler;

public interface PluginRegistry {

    void registerPlugins(Map<String, ExtPluginHandler> plugins);
}
