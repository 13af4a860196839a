/*
 * Serializable holder for cache freshness windows in milliseconds and for a list of per-appId
 * entries that carry a timestamp, a strategy string and an expired flag. Callers read and write
 * the public fields directly or through the getters. When the static $ipChange hook is set, each
 * method forwards its arguments to it and returns its result instead of running its own body.
 */
package com.alibaba.triver.center;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class AcceleratorConfig implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, or one day; used by the center's getLoadStrategy as the
     * sync cutoff whenever a stored config exists.
     */
    public long maxSyncTime = 24 * 3600 * 1000L;
    /**
     * 3,600,000 ms, one hour. This is twice the 1,800-second fallback in AppInfoCenterInternal, so
     * an unconfigured new object gives a longer async window than having no stored config at all.
     */
    public long maxAsyncTime = 3600 * 1000L;
    public List<ConfigItem> important;

    public static class ConfigItem implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String appId;
        public long timeStamp;
        public String strategy;
        /**
         * New entries start expired, so an entry is treated as stale until a successful fetch or a
         * matching timeStamp clears the flag.
         */
        public boolean expired = true;
    }

    public ConfigItem getImportantConfig(String appId) {
        if (null != $ipChange) {
            return (ConfigItem) $ipChange.ipc$dispatch("getImportantConfig.(Ljava/lang/String;)Lcom/alibaba/triver/center/AcceleratorConfig$ConfigItem;", new Object[]{this, appId});
        }
        ConfigItem configItem;
        // An empty appId or a null list yields null. Null elements are skipped, and with duplicate
        // appIds the first match in list order wins.
        if (!TextUtils.isEmpty(appId) && important != null) {
            for (ConfigItem configItemInfo : important) {
                configItem = configItemInfo;
                if (configItem != null && appId.equals(configItem.appId)) {
                    return configItem;
                }
            }
        }
        return null;
    }

    public long getMaxSyncTime() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getMaxSyncTime.()J", new Object[]{this})).longValue();
        }
        return maxSyncTime;
    }

    public long getMaxAsyncTime() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getMaxAsyncTime.()J", new Object[]{this})).longValue();
        }
        return maxAsyncTime;
    }
}
