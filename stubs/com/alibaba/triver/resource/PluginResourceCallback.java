// Stand-in for the mini-app engine's plugin package callback (com.alibaba.triver.resource.PluginResourceCallback): one plugin's package fetched, or failed with its code and message
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginResourceCallback {
    void onPluginFailed(PluginModel pluginModel, int errCode, String msg);

    void onPluginSuccess(PluginModel pluginModel);
}
