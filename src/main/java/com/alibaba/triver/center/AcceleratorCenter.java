/*
 * Static entry point for app-info acceleration that forwards nearly every call to one shared
 * AppInfoCenter held in delegate. Through it a caller sets how long cached app info stays valid,
 * registers important-app configs, refreshes expired important apps, requests apps asynchronously,
 * and reads app models and load strategies per app id and version. getMaxAsyncTime differs: it
 * reads the config of the storage package's AppInfoCenter singleton, not delegate. setMaxSyncTime
 * chains getMaxAsyncTime into setCacheExpiry, so it depends on both. As elsewhere, a set $ipChange
 * hook takes over each call.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class AcceleratorCenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Created when the class loads and shared by every static method; nothing in this class
     * reassigns it.
     */
    private static AppInfoCenter delegate = new AppInfoCenter();

    @WorkerThread
    public static void setMaxTimes(long syncTime, long asyncTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(JJ)V", new Object[]{new Long(syncTime), new Long(asyncTime)});
        } else {
            // Arguments go in the order sync, then async; setMaxSyncTime relies on the same order.
            delegate.setCacheExpiry(syncTime, asyncTime);
        }
    }

    @WorkerThread
    public static long getMaxAsyncTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        // This is a different AppInfoCenter from delegate, so a null config here says nothing
        // about delegate's state.
        AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
        // With no stored config, the default of 3600000 milliseconds is returned.
        if (config == null) {
            return 3600000L;
        }
        return config.getMaxAsyncTime();
    }

    @WorkerThread
    public static void setImportantConfigs(List<AcceleratorConfig.ConfigItem> configItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{configItems});
        } else {
            delegate.setImportantConfig(configItems);
        }
    }

    @WorkerThread
    public static void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else {
            delegate.syncExpiredImportantApps();
        }
    }

    public static void requestApps(AppRequestParams appRequestParams, RequestCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/center/AppRequestParams;Lcom/alibaba/triver/center/a;)V", new Object[]{appRequestParams, callback});
        } else {
            delegate.requestAppInfoAsync(appRequestParams, callback);
        }
    }

    @WorkerThread
    public static AppInfoStrategy getLoadStrategy(String appId, String version) {
        IpChange ipChange = $ipChange;
        // The strategy comes entirely from delegate; note that AppInfoStrategy.getStrategy never
        // yields NONE when mapping a name.
        return ipChange != null ? (AppInfoStrategy) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/center/AppInfoStrategy;", new Object[]{appId, version}) : delegate.getLoadStrategy(appId, version);
    }

    @WorkerThread
    public static AppModel getAppModel(String appId, String version, String requestType) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (AppModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/resource/api/models/AppModel;", new Object[]{appId, version, requestType}) : delegate.getAppInfo(appId, version, requestType);
    }

    /**
     * Example: with no stored config, getMaxAsyncTime gives 3600000, so the call becomes
     * setCacheExpiry(time, 3600). The current async limit is read first so that it is set again
     * alongside the new sync limit.
     */
    @WorkerThread
    public static void setMaxSyncTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{new Long(time)});
        } else {
            // The time is stored as the sync limit, keeping the current async limit (stored in
            // milliseconds, passed in seconds).
            delegate.setCacheExpiry(time, getMaxAsyncTime() / 1000);
        }
    }
}
