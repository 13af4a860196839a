// Stand-in for the mini-app app-info engine's plugin info center (com.alibaba.triver.appinfo.core.PluginInfoCenter): keeps an app's required plugins' models in the kit's plugin info store (com.alibaba.triver.center.storage.PluginInfoStorage) and hands one out by id and required version
package com.alibaba.triver.appinfo.core;

import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.center.storage.PluginInfoDao;
import com.alibaba.triver.center.storage.PluginInfoStorage;

public class PluginInfoCenter {

    public static void savePluginModel(PluginModel pluginModel) {
        if (pluginModel == null || pluginModel.getAppId() == null) {
            return;
        }
        PluginInfoDao dao = new PluginInfoDao();
        dao.pluginId = pluginModel.getAppId();
        dao.version = pluginModel.getVersion();
        dao.pluginInfo = pluginModel;
        dao.lastRequestTimeStamp = System.currentTimeMillis();
        dao.lastUsedTimeStamp = dao.lastRequestTimeStamp;
        PluginInfoStorage.getInstance().savePluginInfo(dao);
    }

    public static PluginModel getPluginModel(String pluginId, String requireVersion) {
        PluginInfoDao dao = PluginInfoStorage.getInstance().getPluginInfo(pluginId, requireVersion);
        return dao == null ? null : dao.pluginInfo;
    }
}
