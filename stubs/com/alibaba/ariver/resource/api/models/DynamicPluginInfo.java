// Stand-in for the mini-app engine's dynamic plugin info (com.alibaba.ariver.resource.api.models.DynamicPluginInfo): the plugins an app loads at run time, beside those its package names.
package com.alibaba.ariver.resource.api.models;

import java.util.List;

public class DynamicPluginInfo {
    private List<PluginModel> pluginModels;

    public List<PluginModel> getPluginModels() {
        return pluginModels;
    }

    public void setPluginModels(List<PluginModel> pluginModels) {
        this.pluginModels = pluginModels;
    }
}
