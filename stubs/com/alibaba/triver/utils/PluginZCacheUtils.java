// Stand-in for the mini-app engine's ZCache helper (com.alibaba.triver.utils.PluginZCacheUtils): the engine's install folders for apps and plugins, and the ZCache packs an app or plugin model names; the engine's models here carry no pack info, so every app and plugin takes the basic route.
package com.alibaba.triver.utils;

import android.content.Context;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;

public class PluginZCacheUtils {

    public static HashMap<String, JSONObject> getZCachePackInfo(AppModel appModel) {
        return new HashMap<String, JSONObject>();
    }

    /** The ZCache pack a plugin model names, or null when it names none. */
    public static ZCachePackInfo getPackInfo(PluginModel pluginModel) {
        return null;
    }

    public static File getAppInstallDir(Context context) {
        return new File(context.getFilesDir(), "nebulaInstallApps");
    }

    public static File getPluginInstallDir(Context context) {
        return new File(context.getFilesDir(), "nebulaInstallPlugins");
    }

    /** A ZCache pack: its name and version. */
    public static class ZCachePackInfo {
        public String name;
        public String version;
    }
}
