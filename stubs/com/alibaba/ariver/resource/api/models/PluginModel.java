// Stand-in for the mini-app plugin model (com.alibaba.ariver.resource.api.models.PluginModel): a plugin an app uses, by id and version.
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

public class PluginModel {
    private String appId;
    private String version;
    private JSONObject permission;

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
}
