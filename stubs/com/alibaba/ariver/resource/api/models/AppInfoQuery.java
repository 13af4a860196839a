// Stand-in for the mini-app app-info query (com.alibaba.ariver.resource.api.models.AppInfoQuery): an app id and the version asked ("*" any).
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
    public final String appId;
    public String version;

    private AppInfoQuery(String appId) {
        this.appId = appId;
    }

    public static AppInfoQuery make(String appId) {
        return new AppInfoQuery(appId);
    }

    public AppInfoQuery version(String version) {
        this.version = version;
        return this;
    }
}
