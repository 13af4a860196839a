// Stand-in for the mini-app resource engine's plugin download callback (com.alibaba.ariver.resource.api.PluginDownloadCallback): all plugins there, the download failed, or one plugin failed
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginDownloadCallback {
    void onSuccess();

    void onFailed(int code, String message);

    void onSingleFailed(PluginModel pluginModel, int code, String message);
}
