/*
 * Keeps per-user configuration as JSON objects keyed by file name, backed by the YWConfigs
 * SharedPreferences, where each entry's key is the user id followed by the file name and its value
 * is the JSON text. initConfig loads one user's entries from storage into the static configCache
 * once. saveConfig updates both the cache and storage, then posts a change event through
 * ConfigCenter. Reads go through getConfig, which consults only the in-memory cache, so a user's
 * values are visible only after initConfig or saveConfig has run for that user. File names are
 * filtered by checkAppMatch on both reads and writes.
 */
package com.alibaba.mobileim.common.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    /**
     * Maps user id to a map of file name to parsed JSON. It stays null until initConfig or
     * saveConfig first runs.
     */
    private static Map<String, HashMap<String, JSONObject>> configCache;
    /**
     * Records the user ids whose stored configs have already been loaded, so initConfig does its
     * work only once per user.
     */
    private static Map<String, Boolean> initCache;
    private static final String TAG = "ConfigManager";
    public synchronized static void initConfig(String userId) {
        if (configCache == null) {
            configCache = new ConcurrentHashMap<String, HashMap<String, JSONObject>>();
        }
        if (initCache == null) {
            initCache = new ConcurrentHashMap<String, Boolean>();
        }
        // 已加载当前用户的配置文件
        if (initCache.get(userId) != null && initCache.get(userId)
                .booleanValue()) {
            return;
        }
        // The user is marked before loading, so a repeated call for the same user returns early
        // even if some entries failed to parse.
        initCache.put(userId, true);

        SharedPreferences yWconfig = ImPreferencesUtil.getPreferences(SysUtil.getApplication(), "YWConfigs");
        // 如果改变了环境，则清空原有配置
        if (SysUtil.isDebug()) {
            int type = Env.getType();
            // The stored type is 0 when nothing was saved yet, so the first debug run with a
            // non-zero type also clears the store.
            int oldType = yWconfig.getInt("configEnvType", 0);
            if (type != oldType) {
                SharedPreferences.Editor editor = yWconfig.edit();
                // This clears the stored entries of every user, not just this one, while the
                // in-memory caches of other users are left as they are.
                editor.clear();
                editor.putInt("configEnvType", type);
                editor.commit();
            }
        }
        Map<String, ?> all = yWconfig.getAll();
        HashMap<String, JSONObject> configs = new HashMap<String, JSONObject>();
        for (Map.Entry entry : all.entrySet()) {
            // Example: with userId "u1", the key "u1im_common" gives the file name "im_common".
            if (((String) entry.getKey()).startsWith(userId)) {
                String fileName = ((String) entry.getKey()).substring(userId.length());
                // Values here are the JSON text written by saveConfig.
                String config = (String) entry.getValue();
                JSONObject configObj = null;
                try {
                    configObj = JSON.parseObject(config);
                    configs.put(fileName, configObj);
                } catch (Exception e) {
                	WxLog.e(TAG,"initConfig failed:" + config);
                }
            }
        }
        // This replaces any map for this user, including one created earlier by saveConfig. Values
        // saved with apply are already visible to getAll, so they are reloaded here.
        configCache.put(userId, configs);
    }

    /**
     * Looks the key up in up to four files in turn: the app file, the app common file, im_android,
     * then im_common. It returns the first non-empty value, and an empty value in every file
     * yields null rather than an empty string.
     */
    public static String getConfig(String userId, String key) {
        String config = null;
        String fileName = ConfigConstants.getAppFileName();
        config = getConfig(userId, fileName, key);
        if (TextUtils.isEmpty(config)) {
            String appCommonName = ConfigConstants.getAppCommonFileName();
            config = getConfig(userId, appCommonName, key);
            if (TextUtils.isEmpty(config)) {
                //im_android
                config = getConfig(userId, "im_android", key);
                if (TextUtils.isEmpty(config)) {
                    //im_common
                    config = getConfig(userId, "im_common", key);
                    if (TextUtils.isEmpty(config)) {
                        config = null;
                    }
                }
            }
        }
        return config;
    }

    /**
     * Returns the value of one key in one cached file as a string. It returns null when the cache
     * is not built yet, the file name fails checkAppMatch, or the user, file or key is absent, and
     * each of these cases except the app mismatch is logged. fastjson's getString turns non-string
     * values such as numbers into their text.
     */
    public static String getConfig(String userId, String fileName, String key) {
        String config = null;
        if (configCache == null) {
            Log.e(TAG, "configCache null");
        } else {
            // 忽略非本App的文件名
            if (!checkAppMatch(fileName)) {
                return null;
            }

            if (configCache.containsKey(userId) &&
                    configCache.get(userId)
                            .containsKey(fileName)) {
                JSONObject configObj = configCache.get(userId)
                        .get(fileName);
                try {
                    if (configObj.containsKey(key)) {
                        config = configObj.getString(key);
                    } else {
                        WxLog.e(TAG, "No value for " + key);
                    }
                } catch (Exception e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            } else if (!configCache.containsKey(userId)) {
                WxLog.e(TAG, "configCache not contain " + userId + " " + key);
            } else {
            	WxLog.e(TAG, "configCache not contain " + fileName + " "
                        + key + " " + configCache.get(userId)
                        .size());
            }
        }
        return config;
    }


    /**
     * 存储用户的配置，
     *
     * @param userId 根据用户账号来决定存到哪个集合里 在配置变化时，只需通知这个用户
     * @param fileName 配置文件名，与 userId 拼接后作为 YWConfigs 中的键
     * @param config  配置内容
     */
    public static void saveConfig(String userId, String fileName, JSONObject config) {

        // 忽略非本App的文件名
        if (!checkAppMatch(fileName)) {
            return;
        }

        // This uses the same lock as the synchronized initConfig, so creating the cache and this
        // user's map does not race with a load.
        synchronized (ConfigManager.class) {
            if (configCache == null) {
                configCache = new ConcurrentHashMap<String, HashMap<String, JSONObject>>();
            }

            HashMap<String, JSONObject> configs;
            if (configCache.containsKey(userId)) {
                configs = configCache.get(userId);
            } else {
                configs = new HashMap<String, JSONObject>();
                configCache.put(userId, configs);
            }
            // A later save of the same file name replaces the whole JSON object, not individual
            // keys.
            configs.put(fileName, config);
        }

        SharedPreferences yWconfig = ImPreferencesUtil.getPreferences(SysUtil.getApplication(), "YWConfigs");
        // apply writes to disk asynchronously. The key is userId + fileName, which is the form
        // initConfig splits again.
        yWconfig.edit()
                .putString(userId + fileName, config.toString())
                .apply();
        // Listeners are told only after both the cache and storage are updated, so a getConfig
        // called from a listener sees the new value.
        notifyConfigChanged(userId, fileName);
    }


    /**
     * Copies one cached file into a map of string values. It returns null when the cache, user or
     * file is missing, or when a value cannot be read.
     */
    private static HashMap<String, String> getConfigs(String userId, String fileName) {
        HashMap<String, String> configs = null;
        if (configCache == null) {
            return null;
        } else {
            if (configCache.containsKey(userId) &&
                    configCache.get(userId)
                            .containsKey(fileName)) {
                JSONObject configObj = configCache.get(userId)
                        .get(fileName);
                try {
                    configs = new HashMap<String, String>();
                    for (String key : configObj.keySet()) {
                        String value = configObj.getString(key);
                        configs.put(key, value);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return configs;
    }
    
    private static void notifyConfigChanged(String userId, String fileName) {
        HashMap<String, String> configs = getConfigs(userId, fileName);
        // configs may be null, in which case the event carries no values.
        ConfigEvent event = new ConfigEvent(fileName, configs);
        ConfigCenter.getInstance().post(event, userId);
    }
    
    /**
     * im_common and im_android pass for every app, and other names must start with the prefix for
     * the current app id: 1 gives qn, 2 gives wx, 3 gives tb and any other id gives im. Example:
     * with app id 3, tb_common passes and qn_common is rejected. appName must not be null.
     */
    private static boolean checkAppMatch(String appName) {
        if (appName.equals("im_common")
                || appName.equals("im_android")) {
            return true;
        }

        String prefix = "im";
        switch (SysUtil.getAppId()) {
            case 1:
                prefix = "qn";
                break;
            case 2:
                prefix = "wx";
                break;
            case 3:
                prefix = "tb";
                break;
        }
        return appName.startsWith(prefix);
    }
}
