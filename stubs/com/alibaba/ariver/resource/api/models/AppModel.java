// Stand-in for the mini-app engine's app model (com.alibaba.ariver.resource.api.models.AppModel): the app info, its extended infos and its permission model; id and version are the app info's
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AppModel implements Serializable {
    private AppInfoModel appInfoModel;
    private JSONObject extendInfos;
    private PermissionModel permissionModel;

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }

    public JSONObject getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(JSONObject extendInfos) {
        this.extendInfos = extendInfos;
    }

    /** What the app declares of its permissions; null when it declares none. */
    public PermissionModel getPermissionModel() {
        return permissionModel;
    }

    public void setPermissionModel(PermissionModel permissionModel) {
        this.permissionModel = permissionModel;
    }

    public String getAppId() {
        return appInfoModel == null ? null : appInfoModel.getAppId();
    }

    public String getAppVersion() {
        return appInfoModel == null ? null : appInfoModel.getVersion();
    }
}
