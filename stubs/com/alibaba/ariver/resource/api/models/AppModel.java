// Stand-in for the mini-app engine's app model (com.alibaba.ariver.resource.api.models.AppModel): the app info and its extended infos; id and version are the app info's
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AppModel implements Serializable {
    private AppInfoModel appInfoModel;
    private JSONObject extendInfos;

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

    public String getAppId() {
        return appInfoModel == null ? null : appInfoModel.getAppId();
    }

    public String getAppVersion() {
        return appInfoModel == null ? null : appInfoModel.getVersion();
    }
}
