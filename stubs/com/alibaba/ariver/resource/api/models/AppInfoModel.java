// Stand-in for the mini-app engine's app info (com.alibaba.ariver.resource.api.models.AppInfoModel): id, key, name, versions, main page, package address and size, virtual host, origin and the template the app is made from
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;

public class AppInfoModel implements Serializable {
    private String appId;
    private String appKey;
    private String version;
    private String developerVersion;
    private String packageUrl;
    private String name;
    private String mainUrl;
    private String packageSize;
    private String origin;
    private TemplateConfigModel templateConfig;
    private String logo;

    /** The key the app's tokens and requests go under. */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public TemplateConfigModel getTemplateConfig() {
        return templateConfig;
    }

    public void setTemplateConfig(TemplateConfigModel templateConfig) {
        this.templateConfig = templateConfig;
    }

    /** Where the app comes from, by which the host tells its platform. */
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloperVersion() {
        return developerVersion;
    }

    public void setDeveloperVersion(String developerVersion) {
        this.developerVersion = developerVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /** The virtual host the app's pages are served under. */
    private String vhost;

    public void setVhost(String vhost) {
        this.vhost = vhost;
    }

    private java.util.List<PluginModel> plugins = new java.util.ArrayList<>();

    /** The plugins the app uses; empty when it names none. */
    public java.util.List<PluginModel> getPlugins() {
        return plugins;
    }

    /** The app's name, its main page's url and its package's size, as its info gives them. */
    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getPackageSize() {
        return packageSize;
    }

    /** The app's logo, as its info gives it. */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
