// Stand-in for the mini-app plugin model (com.alibaba.ariver.resource.api.models.PluginModel): a plugin an app uses, by id and version.
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

public class PluginModel {
    private String appId;
    private String version;
    private JSONObject permission;
    private String appKey;
    private String developerVersion;
    private JSONObject extendInfo;
    private String packageSize;
    private String packageUrl;
    private String requireVersion;

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    /** The permissions the plugin declares, as its package gives them (null when none). */
    public JSONObject getPermission() {
        return permission;
    }

    public void setPermission(JSONObject permission) {
        this.permission = permission;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The version its developer gave it (the version the plugin service names is its deploy version). */
    public String getDeveloperVersion() {
        return developerVersion;
    }

    public void setDeveloperVersion(String developerVersion) {
        this.developerVersion = developerVersion;
    }

    public JSONObject getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(JSONObject extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    /** The version range of the plugin the app asked for. */
    public String getRequireVersion() {
        return requireVersion;
    }

    public void setRequireVersion(String requireVersion) {
        this.requireVersion = requireVersion;
    }
}
