/*
 * Caches app records in two tiers: a process-wide LruCache of ten entries keyed by appId, backed
 * by the cached_app_info2 table reached through the TriverDBProxy registered with RVProxy. Lookups
 * try RAM first, then the database, and move database hits into RAM. Writes go to the table
 * through REPLACE and refresh a RAM entry only if one already exists. Every SQL string is built by
 * concatenation, with text values passed through escapeSql. Each public method catches and logs
 * its exceptions, so callers get null or a silent no-op instead of an error, and the accelerator
 * config is kept both in memory and in ConfigStore.
 */
package com.alibaba.triver.center.storage;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AcceleratorConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.ConfigStore;

/**
 * 作用：存储AppInfo的缓存中心，提供缓存以及获取功能
 */

public class AppInfoCenter {
    private static AppInfoCenter instance = null;
    private AppInfoCenter() {
    }

    /**
     * Shared by all callers and keyed by appId alone, so RAM holds at most one version per app and
     * at most ten apps, evicting the least recently used.
     */
    private static LruCache<String, AppInfoDao> ramCache = new LruCache<String, AppInfoDao> (10);

    /**
     * Lazily creates the singleton; on that first creation it drops the old cached_app_info table,
     * and any failure there is only logged.
     */
    public static AppInfoCenter getInstance() {
        if (instance == null) {
            instance = new AppInfoCenter();
            try {
                TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
                if (dbProxy != null) {
                    dbProxy.execSQL("DROP TABLE IF EXISTS cached_app_info");
                }
            } catch (Throwable t) {
                RVLogger.e("AriverTriver:AppInfoCenter", "delete old table error", t);
            }
        }
        return instance;
    }

    @WorkerThread
    public AppInfoDao queryAppInfo(String appId, String version ) {
        try {
            // An empty version or "*" accepts any version; "1.2" is strict and only matches a
            // record whose version is exactly "1.2".
            boolean strictVersion = !TextUtils.isEmpty(version) && !"*".equals(version);
            //首先查看内存缓存
            AppInfoDao cachedAppInfo = ramCache.get(appId);
            // A RAM entry holding another version is not returned; the lookup falls through to the
            // database instead.
            if (cachedAppInfo != null && (!strictVersion || version.equals(cachedAppInfo.version))) {
                RVLogger.d("AriverTriver:AppInfoCenter", appId + " hit RAMCache");
                return cachedAppInfo;
            }
            //内存缓存失效，查看DB缓存
            TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
            if (dbProxy.isReady()) {
                // In strict mode the version filter is also pushed into the query.
                String sql = strictVersion ? "SELECT * FROM cached_app_info2 WHERE appId='" + escapeSql(appId) + "' AND version='" + escapeSql(version) + "'" : "SELECT * FROM cached_app_info2 WHERE appId='" + escapeSql(appId) + "'";
                Map<String, AppInfoDao> results = dbProxy.querySQL(sql);
                if (results != null) {
                    // querySQL keys rows by appId, and appId is the primary key, so at most one
                    // row comes back.
                    cachedAppInfo = results.get(appId);
                }
                if (cachedAppInfo != null) {
                    // The row is put into RAM before the version check, so a later non-strict
                    // lookup can hit it there.
                    ramCache.put(appId, cachedAppInfo);
                    if (strictVersion && !version.equals(cachedAppInfo.version)) {
                        RVLogger.d("AriverTriver:AppInfoCenter", appId + " don't hit DBCache, version is different!");
                        return null;
                    }
                    RVLogger.d("AriverTriver:AppInfoCenter", appId + " hit DBCache");
                    return cachedAppInfo;
                }
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "selectInfoById error", e);
        }
        // Reached on a miss in both tiers, when the database isn't ready, or after a logged
        // exception.
        return null;
    }

    @WorkerThread
    public void deleteById(String appid) {
        // RAM is cleared first whatever the database state, so even when the delete fails the next
        // lookup goes to the table.
        ramCache.remove(appid);
        try {
            TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
            if (dbProxy.isReady()) {
                String sql = "DELETE FROM cached_app_info2 WHERE appId='" + escapeSql(appid) + "'";
                dbProxy.execSQL(sql);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "deleteById error", e);
        }
    }

    @WorkerThread
    public void insertOrUpdateInfo(AppInfoDao appInfoDao) {
        try {
            TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
            if (dbProxy.isReady()) {
                replaceInfo(appInfoDao);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "insertOrUpdateInfo error", e);
        }
    }

    @WorkerThread
    public void insertOrUpdateInfos(List<AppInfoDao> appInfoDaos) {
        try {
            TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
            if (dbProxy.isReady()) {
                // Records are written one REPLACE at a time; an exception stops the loop, leaving
                // earlier records written and later ones skipped.
                for (AppInfoDao appInfoDao : appInfoDaos) {
                    replaceInfo(appInfoDao);
                }
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "insertOrUpdateInfos error", e);
        }
    }

    @WorkerThread
    public void clearUnusedExcept(int num, List<String> exceptions) {
        try {
            TriverDBProxy dbProxy = RVProxy.get(TriverDBProxy.class);
            if (dbProxy.isReady()) {
                // Builds a comma-separated quoted list, e.g. ["a","b"] becomes 'a','b'.
                StringBuilder exceptionAppIds = new StringBuilder();
                if (exceptions != null) {
                    Iterator<String> iterator = exceptions.iterator();
                    while (iterator.hasNext()) {
                        exceptionAppIds.append("'").append(escapeSql(iterator.next())).append("'");
                        if (iterator.hasNext()) {
                            exceptionAppIds.append(",");
                        }
                    }
                }
                // Deletes at most num rows, choosing the least recently used by lastUsedTimeStamp
                // among apps not in the exception list; e.g. num=3 removes the three oldest
                // unprotected rows. RAM entries are left as they are.
                String sql = "DELETE FROM cached_app_info2 WHERE appId IN (SELECT appId FROM cached_app_info2 WHERE appId NOT IN (" + exceptionAppIds.toString() + ") ORDER BY lastUsedTimeStamp ASC LIMIT " + num + ")";
                dbProxy.execSQL(sql);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "clearUnusedExcept error", e);
        }
    }
    private AcceleratorConfig config;
    @WorkerThread
    public AcceleratorConfig getConfig() {
        // A config set by saveConfig in this process takes priority; otherwise the stored JSON is
        // read and parsed on each call, and null comes back when nothing is stored or parsing
        // fails.
        if (config != null) {
            return config;
        }
        try {
            String config = ConfigStore.getStringValue("accelerator_config", null);
            if (!TextUtils.isEmpty(config)) {
                return JSONObject.parseObject(config, AcceleratorConfig.class);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "getConfig errorr", e);
        }
        return null;
    }

    @WorkerThread
    public void saveConfig(AcceleratorConfig config) {
        // The field is set before persisting, so the in-memory config holds even if writing to
        // ConfigStore fails.
        this.config = config;
        try {
            ConfigStore.putStringValue("accelerator_config", JSONObject.toJSONString(config));
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "saveConfig error", e);
        }
    }

    private void replaceInfo(AppInfoDao appInfoDao) {
        //Update 操作同时更新到内存缓存中
        AppInfoDao lastAppInfo = ramCache.get(appInfoDao.appId);
        // Only an app already in RAM is refreshed there; new apps enter RAM through queryAppInfo.
        if (lastAppInfo != null) {
            ramCache.put(appInfoDao.appId, appInfoDao);
        }
        String appInfoStr  = "'" + escapeSql(JSON.toJSONString(appInfoDao.appInfo)) + "'";
        // Null strings are stored as empty strings, so a record saved without a version reads back
        // with version "" rather than null.
        String version = appInfoDao.version == null ? "" : appInfoDao.version;
        String type = appInfoDao.type == null ? "" : appInfoDao.type;
        String extra = appInfoDao.extra == null ? "" : appInfoDao.extra;

        // REPLACE on the appId primary key overwrites the whole row, so every column comes from
        // this record; timestamps are written unquoted as numbers.
        String sql = "REPLACE INTO cached_app_info2" + "(appId, lastUsedTimeStamp, lastRequestTimeStamp, version, appInfo, type, extra) VALUES(" +
                "'" + escapeSql(appInfoDao.appId) + "', " + appInfoDao.lastUsedTimeStamp + ", " + appInfoDao.lastRequestTimeStamp + ", '" + escapeSql(version) + "', " + appInfoStr + ", '" + escapeSql(type) + "', '" + escapeSql(extra) + "'" + ")";
        RVProxy.get(TriverDBProxy.class).execSQL(sql);
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. it's becomes it''s; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

}
