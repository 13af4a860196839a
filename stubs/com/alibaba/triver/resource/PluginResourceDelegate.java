// Stand-in for the mini-app engine's basic plugin package route (com.alibaba.triver.resource.PluginResourceDelegate): whether a plugin's package is there, its download (waited for, or told to a callback) and its install path
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginResourceDelegate {
    boolean isAvailable(PluginModel pluginModel);

    /** Downloads the plugin's package and waits: its install path, or empty when it failed. */
    String downloadApp(PluginModel pluginModel);

    void downloadAppAsync(PluginModel pluginModel, PluginResourceCallback callback);

    String getInstallPath(PluginModel pluginModel);
}
