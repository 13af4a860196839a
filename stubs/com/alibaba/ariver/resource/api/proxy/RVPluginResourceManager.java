// Stand-in for the mini-app resource engine's plugin package manager (com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager), reached through RVProxy: the plugins an app requires, a plug-in's model asked for by id and version, whether their packages are there, their download, install and install path
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface RVPluginResourceManager {
    void savePluginModelList(List<PluginModel> pluginModels);

    PluginModel getRequiredPlugin(String appId, String version);

    /** The model of the app's plug-in in the version it requires (asked of the server when not kept), or null. */
    PluginModel requestPluginModel(String appId, String pluginId, String requireVersion, App app, ApiContext apiContext);

    boolean isAvailable(List<PluginModel> pluginModels);

    void downloadPlugins(List<PluginModel> pluginModels, PluginDownloadCallback callback);

    void installPlugins(List<PluginModel> pluginModels, PluginInstallCallback callback);

    String getInstallPath(PluginModel pluginModel);
}
