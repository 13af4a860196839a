// Stand-in for the mini-app engine's basic plugin package route (com.alibaba.triver.resource.PluginResourceImpl): a plugin's package is there once its folder stands under the engine's plugin install folder; no package is downloaded here (the engine's package server is not rebuilt), so a download fails and the install path is that of a package already there.
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.utils.PluginZCacheUtils;

import java.io.File;

public class PluginResourceImpl implements PluginResourceDelegate {

    private File pluginDir(PluginModel pluginModel) {
        return new File(PluginZCacheUtils.getPluginInstallDir(RVProxy.get(RVEnvironmentService.class).getApplicationContext()), pluginModel.getAppId());
    }

    @Override
    public boolean isAvailable(PluginModel pluginModel) {
        return pluginModel != null && pluginModel.getAppId() != null && pluginDir(pluginModel).isDirectory();
    }

    @Override
    public String downloadApp(PluginModel pluginModel) {
        return getInstallPath(pluginModel);
    }

    @Override
    public void downloadAppAsync(PluginModel pluginModel, PluginResourceCallback callback) {
        if (isAvailable(pluginModel)) {
            callback.onPluginSuccess(pluginModel);
        } else {
            callback.onPluginFailed(pluginModel, -1, "no package server");
        }
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        return isAvailable(pluginModel) ? pluginDir(pluginModel).getAbsolutePath() : "";
    }
}
