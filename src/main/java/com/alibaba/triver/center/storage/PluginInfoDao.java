package com.alibaba.triver.center.storage;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.io.Serializable;

/**
 * 作用：插件信息缓存项 (the plugin-side counterpart of AppInfoDao)
 */
public class PluginInfoDao implements Serializable {
    /** The plugin's own id (its app id). */
    public String pluginId;
    /** The plugin's developer version. */
    public String version;
    public PluginModel pluginInfo;
    /** When the plugin was last handed out, for clearing the unused ones. */
    public long lastUsedTimeStamp;
    /** When the plugin's model was last fetched, for its sync expiry. */
    public long lastRequestTimeStamp;
}
