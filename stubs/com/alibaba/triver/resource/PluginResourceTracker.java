// Stand-in for the mini-app engine's plugin package tracker (com.alibaba.triver.resource.PluginResourceTracker): an update's outcome (plugin, route, pack, error code) goes to the engine's log, as the engine's tracking service is not rebuilt
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;

public class PluginResourceTracker {

    public static void commitUpdateResult(PluginModel pluginModel, boolean success, boolean zcache, String packName, String packVersion, String errorCode) {
        RVLogger.d("PluginResourceTracker", "plugin " + (pluginModel == null ? null : pluginModel.getAppId())
                + (zcache ? " zcache" : " basic") + " update " + (success ? "success" : "failed " + errorCode)
                + ", pack " + packName + "@" + packVersion);
    }
}
