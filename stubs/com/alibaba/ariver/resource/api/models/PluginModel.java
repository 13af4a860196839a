// Stand-in for the mini-app plugin model (com.alibaba.ariver.resource.api.models.PluginModel): a plugin an app uses, by id and version.
package com.alibaba.ariver.resource.api.models;

public class PluginModel {
    private String appId;
    private String version;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
