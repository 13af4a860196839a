package com.alibaba.triver.center.storage;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 作用：插件信息的缓存中心 — the plugins' models as PluginInfoCenter caches them, by plugin id, and
 * which apps each plugin was fetched for. Kept for the life of the process.
 */
public class PluginInfoStorage {
    private static final String TAG = "AriverTriver:PluginInfoStorage";
    private static final PluginInfoStorage instance = new PluginInfoStorage();

    private final Map<String, PluginInfoDao> infos = new HashMap<>();
    private final Map<String, Set<String>> boundApps = new HashMap<>();

    private PluginInfoStorage() {
    }

    public static PluginInfoStorage getInstance() {
        return instance;
    }

    /** Whether the plugin was fetched for the app. */
    public synchronized boolean isPluginBoundToApp(String pluginId, String appId) {
        Set<String> apps = boundApps.get(pluginId);
        return apps != null && apps.contains(appId);
    }

    public synchronized void bindPluginToApp(String pluginId, String appId) {
        Set<String> apps = boundApps.get(pluginId);
        if (apps == null) {
            apps = new HashSet<>();
            boundApps.put(pluginId, apps);
        }
        apps.add(appId);
    }

    /**
     * The cached plugin when the version range asked for is the one it was fetched for (an empty
     * range or "*" takes any, as AppInfoCenter's version match does); its use time is updated.
     */
    public synchronized PluginInfoDao getPluginInfo(String pluginId, String requireVersion) {
        PluginInfoDao dao = infos.get(pluginId);
        if (dao == null) {
            return null;
        }
        if (!matches(dao, requireVersion)) {
            RVLogger.d(TAG, pluginId + " cached for another require version");
            return null;
        }
        dao.lastUsedTimeStamp = System.currentTimeMillis();
        return dao;
    }

    /** Whether the cached plugin is of the version range asked for: an empty range or "*" takes any. */
    private static boolean matches(PluginInfoDao dao, String requireVersion) {
        return TextUtils.isEmpty(requireVersion) || "*".equals(requireVersion)
                || (dao.pluginInfo != null && requireVersion.equals(dao.pluginInfo.getRequireVersion()));
    }

    public synchronized void savePluginInfo(PluginInfoDao dao) {
        infos.put(dao.pluginId, dao);
    }

    /** Drops the plugin's cached model when it is the one of that version range. */
    public synchronized void removePluginInfo(String pluginId, String requireVersion) {
        PluginInfoDao dao = infos.get(pluginId);
        if (dao == null) {
            return;
        }
        if (dao.pluginInfo == null || matches(dao, requireVersion)) {
            infos.remove(pluginId);
        }
    }

    public synchronized void clearAll() {
        infos.clear();
        boundApps.clear();
    }

    /**
     * Drops the plugins not used in the last unusedMillis, but those whose ids are in exceptions
     * (null for none), with their app bindings.
     */
    public synchronized void clearUnusedPlugins(long unusedMillis, List<String> exceptions) {
        long oldest = System.currentTimeMillis() - unusedMillis;
        List<String> removed = new ArrayList<>();
        Iterator<Map.Entry<String, PluginInfoDao>> iterator = infos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PluginInfoDao> entry = iterator.next();
            if (exceptions != null && exceptions.contains(entry.getKey())) {
                continue;
            }
            if (entry.getValue().lastUsedTimeStamp < oldest) {
                iterator.remove();
                removed.add(entry.getKey());
            }
        }
        for (String pluginId : removed) {
            boundApps.remove(pluginId);
        }
    }
}
