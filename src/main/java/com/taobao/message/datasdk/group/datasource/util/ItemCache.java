/*
 * Keeps per-item timestamps in shared preferences to decide whether an item's cached data is still
 * fresh. setItemCacheTime stamps items with the current time, and isItemValid compares an item's
 * age with a time window. Both go through getItemCacheTimeMap, which re-reads and parses the
 * stored JSON map on each call instead of holding it in memory.
 */
package com.taobao.message.datasdk.group.datasource.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemCache<T extends String> {
    private long mCacheTime;
    private String sharedPreferencesKey;
    private static final String TAG = "ItemCache";
    private boolean isLoadConfig = true;

    public ItemCache(String key, long cacheTime) {
        // With key "a" the map is stored under "item_cache_time_key|a", so instances built with
        // the same key share one entry.
        this.sharedPreferencesKey = "item_cache_time_key|" + key;
        mCacheTime = cacheTime;
    }

    public void setItemCacheTime(List<String> itemList) {
        if (itemList == null
                || itemList.size() == 0) {
            return;
        }
        Map<String, String> itemCacheTimeMap = getItemCacheTimeMap();
        for (String item : itemList) {
            itemCacheTimeMap.put(item, "" + System.currentTimeMillis());
        }
        String serializedItemCacheTimeMap = JSON.toJSONString(itemCacheTimeMap);
        SharedPreferencesUtil.addStringSharedPreference(sharedPreferencesKey, serializedItemCacheTimeMap);
    }

    public boolean isItemValid(T item) {
        // The first call replaces the constructor's window with the configured value, which
        // defaults to 604,800,000 ms (seven days); later calls keep that value.
        if (isLoadConfig) {
            mCacheTime = loadConfig();
            isLoadConfig = false;
        }
        Map<String, String> itemCacheTimeMap = getItemCacheTimeMap();
        String cacheTimeText = itemCacheTimeMap.get(item);
        // An unstamped item, or one whose text fails to parse, keeps 0, so its age is the whole
        // current time in milliseconds, far beyond the default window.
        long cachedTime = 0;
        if (!TextUtils.isEmpty(cacheTimeText)) {
            try {
                cachedTime = Long.parseLong(cacheTimeText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Example: an item stamped at 1,000,000 and checked at 4,600,000 has an age of 3,600,000
        // ms, which is below 604,800,000, so the item is valid.
        return (System.currentTimeMillis() - cachedTime) < mCacheTime;
    }

    private long loadConfig() {
        return ConfigManager
                .getInstance()
                .getConfigurableInfoProvider()
                .getConfig("mpm_data_switch",
                        "group_rebase_cache_time",
                        7 * 24 * 60 * 60 * 1000L);
    }

    private Map<String, String> getItemCacheTimeMap() {
        Map<String, String> result = new HashMap<>();
        String hosts = SharedPreferencesUtil.getStringSharedPreference(sharedPreferencesKey);
        // A parse failure throws in debug builds but is only logged otherwise, which leaves the
        // empty map; a null parse result is also replaced, so callers never receive null.
        if (!TextUtils.isEmpty(hosts)) {
            try {
                result = JSON.parseObject(hosts, new TypeReference<Map<String, String>>(){});
            } catch (Exception e) {
                if (Env.isDebug()) {
                    throw new RuntimeException(e);
                } else {
                    MessageLog.e(TAG, e);
                }
            }
        }
        if (result == null) {
            result = new HashMap<>();
        }
        return result;
    }
}
