/*
 * Decides whether an app's info can be served from the local cache, must be fetched before use, or
 * can be used now and refreshed in the background, and it keeps that cache and its settings
 * current. Cached AppInfoDao records and the AcceleratorConfig live in the storage-package
 * AppInfoCenter singleton, and network fetches go through the AppInfoClient obtained from RVProxy.
 * getLoadStrategy chooses a strategy from a record's age and the important-app flags in the
 * config. When it refreshes in the background, it goes through requestAppInfoAsync or loadAppInfo,
 * and both end in syncLoadAppInfo. syncLoadAppInfo fetches, reports to a RequestCallback2, then
 * writes the records and saves the config. setImportantConfig marks important apps as expired, and
 * syncExpiredImportantApps and syncLoadAppInfo clear that mark after a successful fetch.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.common.TriverError;
import com.alibaba.triver.request.appinfo.TriverAppModel;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ThreadUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ConfigStore;
import tb.ErrorMessageUtils;

/**
 * 小程序的appInfo加速中心
 *
 */
public class AppInfoCenter {
    /**
     * When this field is set, every method here, including those of the inner runnables and
     * callbacks, hands its receiver and arguments to ipc$dispatch instead of running its own body.
     * While it is null, the instanceof test fails and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fallback source of app info as JSON strings keyed by app id; getAppInfo reads it only when
     * the cache has no record for the id.
     */
    private static Map<String, String> appInfoJsonMap = new HashMap<String, String>();

    /**
     * Default age limit for serving cached info without a background refresh: 30 * 60 = 1800
     * seconds.
     */
    public static final long DEF_MAX_ASYNC_SECONDS = 30 * 60L;

    public AppInfoCenter() {
    }

    /**
     * Static bridge that runs the blocking load on the calling thread; the background runnables
     * use it so the network work stays off the caller of getLoadStrategy.
     */
    public static void loadAppInfo(AppInfoCenter appInfoCenter, final AppRequestParams appRequestParams, final RequestCallback2 callback) {
        appInfoCenter.syncLoadAppInfo(appRequestParams, callback);
    }

    /**
     * Stores both cache age limits in the persisted config, converted to milliseconds. A negative
     * argument selects the default, and zero is stored as given.
     */
    @WorkerThread
    public void setCacheExpiry(long maxSyncSec, long maxAsyncSec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(JJ)V", new Object[]{this, new Long(maxSyncSec), new Long(maxAsyncSec)});
            return;
        }
        // Example: setCacheExpiry(-1, 600) stores maxSyncTime 86,400,000 ms (one day) and
        // maxAsyncTime 600,000 ms.
        if (maxSyncSec < 0) {
            maxSyncSec = 24 * 60 * 60L;
        }
        if (maxAsyncSec < 0) {
            maxAsyncSec = DEF_MAX_ASYNC_SECONDS;
        }
        // Any other fields of an existing config are kept; a new config is created only when none
        // is stored yet.
        AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
        if (config == null) {
            config = new AcceleratorConfig();
        }
        config.maxAsyncTime = maxAsyncSec * 1000;
        config.maxSyncTime = maxSyncSec * 1000;
        com.alibaba.triver.center.storage.AppInfoCenter.getInstance().saveConfig(config);
        RVLogger.d("AriverTriver:AppInfoCenter","set maxSyncDataSec to " + maxSyncSec + " set maxAsyncDataSec to " + maxAsyncSec);
    }

    /**
     * Replaces the important-app list and decides, item by item, whether the cached data for each
     * app is out of date. An item counts as out of date when its timeStamp differs from the one
     * stored before.
     */
    @WorkerThread
    public void setImportantConfig(List<AcceleratorConfig.ConfigItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // A null or empty list changes nothing, so it cannot be used to clear the stored list.
        if (list == null || list.isEmpty()) {
            return;
        }
        AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
        if (config == null) {
            config = new AcceleratorConfig();
        }
        List<AcceleratorConfig.ConfigItem> configItemList = config.important;
        // With no earlier list there is nothing to compare against, so each incoming item keeps
        // the expired flag it arrived with.
        if (configItemList == null || configItemList.isEmpty()) {
            config.important = list;
        } else {
            // Indexes the stored items by appId and skips null entries; if two stored items share
            // an appId, the later one wins.
            Map<String, AcceleratorConfig.ConfigItem> configItemMap = new HashMap();
            for (AcceleratorConfig.ConfigItem configItem : configItemList) {
                if (configItem == null) {
                    continue;
                }
                configItemMap.put(configItem.appId, configItem);
            }
            for (AcceleratorConfig.ConfigItem configItem : list) {
                AcceleratorConfig.ConfigItem temp = configItemMap.get(configItem.appId);
                // Example: a stored item with timeStamp 100 that is not expired, met by an
                // incoming item with timeStamp 200, marks the incoming item expired; equal stamps
                // clear the flag. If the stored item was already expired, the incoming flag is
                // left as given, so a pending refresh is not lost unless the caller clears it.
                if (temp != null && !temp.expired) {
                    if (temp.timeStamp != configItem.timeStamp) {
                        configItem.expired = true;
                        RVLogger.d("AriverTriver:AppInfoCenter","appId:" + temp.appId + " expired!");
                    } else {
                        configItem.expired = false;
                    }
                }
            }
            // The incoming list replaces the stored one whole, so an app missing from it stops
            // being important.
            config.important = list;
        }
        com.alibaba.triver.center.storage.AppInfoCenter.getInstance().saveConfig(config);
        RVLogger.d("AriverTriver:AppInfoCenter","setImportantConfig finish!");
    }

    /**
     * Fetches fresh info for every important app still flagged expired, stores the successful
     * results, and clears their flags. It blocks on the network call, which is why it is marked
     * for a worker thread.
     */
    @WorkerThread
    public void syncExpiredImportantApps() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
        // Returns quietly when there is no config or no important list.
        if (config == null || config.important == null) {
            return;
        }
        Map<String, AcceleratorConfig.ConfigItem> expiredMap = new HashMap<>();
        for (AcceleratorConfig.ConfigItem configItem : config.important) {
            if (configItem.expired) {
                expiredMap.put(configItem.appId, configItem);
            }
        }
        if (!expiredMap.isEmpty()) {
            Set<String> keys = expiredMap.keySet();
            Map<String, String> request = new HashMap<>();
            for (String appId : keys) {
                // Every expired app is requested with the "*" version, the same placeholder used
                // elsewhere when no version is given.
                request.put(appId, "*");
            }
            if (!request.isEmpty()) {
                AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
                if (appInfoClient != null) {
                    AppRequestParams appRequestParams = new AppRequestParams();
                    appRequestParams.extRequest = request;
                    // requestAppInfo returns its results directly; a null or empty result leaves
                    // all flags expired for the next sync.
                    List<TriverAppModel> triverAppModels = appInfoClient.requestAppInfo(appRequestParams);
                    if (triverAppModels == null || triverAppModels.isEmpty()) {
                        RVLogger.d("AriverTriver:AppInfoCenter","dataSync requestAppInfo error!");
                    } else {
                        Iterator<TriverAppModel> iterator = triverAppModels.iterator();
                        List<AppInfoDao> daos = new ArrayList<>();
                        while (iterator.hasNext()) {
                            TriverAppModel triverAppModel = iterator.next();
                            // Failed models are skipped, so their config items stay expired.
                            if (triverAppModel.success) {
                                AcceleratorConfig.ConfigItem configItem = expiredMap.get(triverAppModel.getAppInfoModel().getAppId());
                                if (configItem != null) {
                                    configItem.expired = false;
                                }
                                AppInfoDao dao = new AppInfoDao();
                                dao.appId = triverAppModel.getAppInfoModel().getAppId();
                                dao.appInfo = triverAppModel;
                                dao.lastRequestTimeStamp = System.currentTimeMillis();
                                dao.version = triverAppModel.getAppVersion();
                                daos.add(dao);
                            }
                        }
                        // Records and the config are written only when at least one app succeeded;
                        // the cleared flags exist only in memory until saveConfig runs.
                        if (!daos.isEmpty()) {
                            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().insertOrUpdateInfos(daos);
                            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().saveConfig(config);
                        }
                        RVLogger.d("AriverTriver:AppInfoCenter","dataSync finish!");
                    }
                }
            }
        } else {
            RVLogger.d("AriverTriver:AppInfoCenter","need not dataSync!");
        }

    }

    /**
     * Chooses how the caller should obtain app info and starts any background fetch itself. It
     * returns SYNC_LOAD when the caller must fetch before use, ASYNC_LOAD when a refresh has been
     * started, and NONE when the cached record can be used as is.
     */
    @WorkerThread
    public AppInfoStrategy getLoadStrategy(String appId, String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppInfoStrategy) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/center/AppInfoStrategy;", new Object[]{this, appId, version});
        }
        // An empty or null version is looked up as "*".
        final AppInfoDao dao = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().queryAppInfo(appId, TextUtils.isEmpty(version) ? "*" : version);
        if (dao != null) {
            RVLogger.d("AriverTriver:AppInfoCenter","Has appInfo in local cache!");
            // Defaults apply when no config is stored: one day for the sync limit and
            // DEF_MAX_ASYNC_SECONDS for the async limit. Both are turned into cutoff timestamps by
            // subtracting them from the current millisecond clock.
            long maxSync = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
            long maxAsync = System.currentTimeMillis() - DEF_MAX_ASYNC_SECONDS * 1000;
            AcceleratorConfig.ConfigItem configItem = null;
            AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
            if (config != null) {
                maxSync = System.currentTimeMillis() - config.getMaxSyncTime();
                maxAsync = System.currentTimeMillis() - config.getMaxAsyncTime();
                // The important-item lookup is done only when a config exists, so without a config
                // the expired-important branch cannot be taken.
                configItem = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig().getImportantConfig(appId);
            }
            // An expired important app takes priority over the age checks below, whatever the
            // record's age.
            if (configItem != null && configItem.expired) {
                if (AppInfoStrategy.getStrategy(configItem.strategy) == AppInfoStrategy.SYNC_LOAD) {
                    RVLogger.d("AriverTriver:AppInfoCenter","Important app local cache expired, strategy syncLoad!");
                    return AppInfoStrategy.SYNC_LOAD;
                } else {
                    // Otherwise a background load is started whose callback ignores both results
                    // and errors, and the caller goes on with the cached record.
                    ThreadUtils.execute(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            AppRequestParams appRequestParams = new AppRequestParams();
                            appRequestParams.mainRequest = new Pair<>(appId, TextUtils.isEmpty(version) ? "*" : version);
                            loadAppInfo(AppInfoCenter.this, appRequestParams, new RequestCallback2() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onAppModels(List<AppModel> appModels) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, appModels});
                                    }
                                }

                                @Override
                                public void onResult(String errorId, String errorMsg, JSONObject extra) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, errorId, errorMsg, extra});
                                    }
                                }
                            });
                        }
                    });
                    RVLogger.d("AriverTriver:AppInfoCenter","Important app local cache expired, strategy asyncLoad.");
                    return AppInfoStrategy.ASYNC_LOAD;
                }
            } else if (dao.lastRequestTimeStamp <= maxSync) {
                // this app id is never dropped from the cache, it is refreshed in the background instead
                if ("66666692".equals(appId)) {
                    ThreadUtils.execute(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            AppRequestParams appRequestParams = new AppRequestParams();
                            appRequestParams.mainRequest = new Pair<>(appId, TextUtils.isEmpty(version) ? "*" : version);
                            requestAppInfoAsync(appRequestParams, null);
                        }
                    });
                    RVLogger.d("AriverTriver:AppInfoCenter","Local cache over maxASyncTime, asyncLoad strategy!");
                    return AppInfoStrategy.ASYNC_LOAD;
                } else {
                    // Example with the defaults: a record last requested 25 hours ago is at or
                    // before the one-day cutoff, so it is deleted and the caller must fetch.
                    // Deleting it first means getAppInfo will not return the stale record in the
                    // meantime.
                    com.alibaba.triver.center.storage.AppInfoCenter.getInstance().deleteById(appId);
                    RVLogger.d("AriverTriver:AppInfoCenter","Local cache over maxSyncTime! delete and syncLoad strategy.");
                    return AppInfoStrategy.SYNC_LOAD;
                }
            } else if (dao.lastRequestTimeStamp > maxAsync) {
                // Example: a record requested 10 minutes ago is newer than the 30-minute cutoff
                // and is used directly. The background task updates only lastUsedTimeStamp, so the
                // record's request time, and with it its age, stays unchanged.
                ThreadUtils.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            dao.lastUsedTimeStamp = System.currentTimeMillis();
                            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().insertOrUpdateInfo(dao);
                        }
                    }
                });
                RVLogger.d("AriverTriver:AppInfoCenter","Local cache can be used.");
                return AppInfoStrategy.NONE;
            } else {
                // Example: a record requested 2 hours ago falls between the two cutoffs. It is
                // served now while requestAppInfoAsync refreshes it with no callback; that method
                // posts to ThreadUtils again.
                ThreadUtils.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        AppRequestParams appRequestParams = new AppRequestParams();
                        appRequestParams.mainRequest = new Pair<>(appId, TextUtils.isEmpty(version) ? "*" : version);
                        requestAppInfoAsync(appRequestParams, null);
                    }
                });
                RVLogger.d("AriverTriver:AppInfoCenter","Local cache over maxASyncTime, asyncLoad strategy!");
                return AppInfoStrategy.ASYNC_LOAD;
            }
        } else {
            // With no cached record, the fixed app id still gets ASYNC_LOAD with a background
            // fetch instead of the SYNC_LOAD every other id gets.
            if ("66666692".equals(appId)) {
                ThreadUtils.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        AppRequestParams appRequestParams = new AppRequestParams();
                        appRequestParams.mainRequest = new Pair<>(appId, TextUtils.isEmpty(version) ? "*" : version);
                        requestAppInfoAsync(appRequestParams, null);
                    }
                });
                RVLogger.d("AriverTriver:AppInfoCenter","Local cache over maxASyncTime, asyncLoad strategy!");
                return AppInfoStrategy.ASYNC_LOAD;
            }
            RVLogger.d("AriverTriver:AppInfoCenter","No appInfo in local cache! strategy syncLoad.");
            return AppInfoStrategy.SYNC_LOAD;
        }
    }

    /**
     * Returns the cached AppModel for the app, or null. A record is usable only when it holds app
     * info and either has no type or a type equal to the requested one.
     */
    @WorkerThread
    public AppModel getAppInfo(String type, String appId, String appVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AppModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/resource/api/models/AppModel;", new Object[]{this, type, appId, appVersion});
        }
        AppModel appInfo = null;
        AppInfoDao appInfoDao = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().queryAppInfo(appId, TextUtils.isEmpty(appVersion) ? "*" : appVersion);
        if (appInfoDao != null) {
            // Example: a record with type "x" requested with type "x", or a record with an empty
            // type, is returned; the same record requested with type "y" is deleted and null is
            // returned.
            if (appInfoDao.appInfo != null && (TextUtils.isEmpty(appInfoDao.type) || appInfoDao.type.equals(type))) {
                if (!TextUtils.isEmpty(appInfoDao.type) && !appInfoDao.type.equals(type)) {
                    RVLogger.d("AriverTriver:AppInfoCenter",appId + " getAppInfo success but type is " + appInfoDao.type);
                } else {
                    RVLogger.d("AriverTriver:AppInfoCenter",appId + " getAppInfo success");
                    appInfo = appInfoDao.appInfo;
                }
            } else {
                // The record is removed when it lacks app info or its type differs, so the next
                // getLoadStrategy call finds no record.
                com.alibaba.triver.center.storage.AppInfoCenter.getInstance().deleteById(appId);
            }
        } else if (appInfoJsonMap.containsKey(appId)) {
            // Used only when the cache has no record at all; a parsed entry is written to the
            // cache so later calls find it there.
            try {
                appInfo = JSONObject.parseObject(appInfoJsonMap.get(appId), AppModel.class);
                if (appInfo != null) {
                    AppInfoDao dao = new AppInfoDao();
                    dao.appId = appInfo.getAppId();
                    dao.appInfo = appInfo;
                    dao.lastRequestTimeStamp = System.currentTimeMillis();
                    // Both timestamps are set to now, so the new record counts as freshly
                    // requested and just used.
                    dao.lastUsedTimeStamp = dao.lastRequestTimeStamp;
                    dao.version = appInfo.getAppVersion();
                    com.alibaba.triver.center.storage.AppInfoCenter.getInstance().insertOrUpdateInfo(dao);
                }
            } catch (Exception e) {
                // A parse failure is swallowed and yields null, the same result as having no
                // entry.
                appInfo = null;
            }
        }
        return appInfo;
    }

    /**
     * Prunes cached records at most once per timeSecond seconds. The time of the last prune is
     * kept in ConfigStore under "lastClearTimeStamp".
     */
    @WorkerThread
    public void clearUnusedCache(long timeSecond) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timeSecond)});
            return;
        }
        // The first call ever only records the current time and prunes nothing; -1 marks that no
        // time has been stored yet.
        long timeLong = ConfigStore.getLongValue("lastClearTimeStamp", -1L);
        if (timeLong == -1) {
            ConfigStore.putLongValue("lastClearTimeStamp", System.currentTimeMillis());
        } else if (timeLong < System.currentTimeMillis() - 1000 * timeSecond) {
            // important apps and the fixed app id are kept when clearing
            List<String> importantApps;
            if (com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig() == null || com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig().important == null) {
                importantApps =  new ArrayList<>();
            } else {
                List<AcceleratorConfig.ConfigItem> configItems = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig().important;
                importantApps = new ArrayList<>();
                for (AcceleratorConfig.ConfigItem configItem: configItems) {
                    importantApps.add(configItem.appId);
                }
            }
            // The fixed app id is always added to the kept list, even when no important list
            // exists.
            importantApps.add("66666692");
            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().clearUnusedExcept(10, importantApps);
            ConfigStore.putLongValue("lastClearTimeStamp", System.currentTimeMillis());
            RVLogger.d("AriverTriver:AppInfoCenter","clearUnusedCache finish!");
        }
    }

    /**
     * Runs loadAppInfo on the ThreadUtils executor and forwards both callback results to the given
     * callback. The callback may be null, and the results are then dropped.
     */
    public void requestAppInfoAsync(final AppRequestParams appRequestParams, final RequestCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/center/AppRequestParams;Lcom/alibaba/triver/center/a;)V", new Object[]{this, appRequestParams, callback});
        } else {
            ThreadUtils.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        loadAppInfo(AppInfoCenter.this, appRequestParams, new RequestCallback2() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onAppModels(List<AppModel> appModels) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, appModels});
                                } else if (callback != null) {
                                    callback.onAppModels(appModels);
                                }
                            }

                            @Override
                            public void onResult(String errorId, String errorMsg, JSONObject extra) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, errorId, errorMsg, extra});
                                } else if (callback != null) {
                                    callback.onResult(errorId, errorMsg, extra);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Fetches app info, reports to the callback, then caches the valid models and persists cleared
     * expired flags, in that order. The callback is invoked without a null check, and
     * appRequestParams.mainRequest must be set because its first element is read unconditionally.
     */
    @WorkerThread
    private void syncLoadAppInfo(AppRequestParams appRequestParams, RequestCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/center/AppRequestParams;Lcom/alibaba/triver/center/a;)V", new Object[]{this, appRequestParams, callback});
            return;
        }
        AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
        if (appInfoClient == null) {
            // A missing client reports SYSTEM_ERROR's code as both the error id and the message.
            callback.onResult(TriverError.SYSTEM_ERROR.errorCode, TriverError.SYSTEM_ERROR.errorCode, null);
            return;
        }
        List<TriverAppModel> triverAppModels = appInfoClient.requestAppInfo(appRequestParams);
        if (triverAppModels == null || triverAppModels.isEmpty()) {
            callback.onResult(TriverError.EMPTY_REQUEST_APP.errorCode, "服务端返回结果为空", null);
            RVLogger.d("AriverTriver:AppInfoCenter","syncLoad requestAppInfo error!");
            return;
        }
        RVLogger.d("AriverTriver:AppInfoCenter","syncLoad requestAppInfo finish!");
        // Results for the main app decide what the callback gets; any other returned apps are only
        // cached and listed.
        String mainRequestAppId = appRequestParams.mainRequest.first;
        List<AppModel> appModels = new ArrayList<>();
        TriverAppModel targetModel = null;
        List<AppInfoDao> daos = new ArrayList<>();
        AcceleratorConfig config = com.alibaba.triver.center.storage.AppInfoCenter.getInstance().getConfig();
        boolean hasExpired = false;
        for (TriverAppModel triverAppModel : triverAppModels) {
            // Only valid models become records and entries in the list passed to onAppModels.
            if(isModelValid(triverAppModel)) {
                AppInfoDao dao = new AppInfoDao();
                dao.appId = triverAppModel.getAppId();
                dao.appInfo = triverAppModel;
                dao.lastRequestTimeStamp = System.currentTimeMillis();
                dao.lastUsedTimeStamp = dao.lastRequestTimeStamp;
                dao.version = triverAppModel.getAppVersion();
                // The request type is stored only on the main app's record. In debug mode that
                // record's version becomes the developer version.
                if (mainRequestAppId.equals(triverAppModel.getAppId())) {
                    if (appRequestParams.mainRequestType != null) {
                        dao.type = appRequestParams.mainRequestType;
                        if (CommonUtils.isDebugMode() && triverAppModel.getAppInfoModel() != null) {
                            dao.version = triverAppModel.getAppInfoModel().getDeveloperVersion();
                        }
                    }
                }
                daos.add(dao);
                appModels.add(triverAppModel);
                // Any returned app that is in the important list has its expired flag cleared.
                // hasExpired only notes that the config changed and must be saved.
                if (config != null) {
                    AcceleratorConfig.ConfigItem configItem = config.getImportantConfig(triverAppModel.getAppId());
                    if (configItem != null) {
                        hasExpired = true;
                        configItem.expired = false;
                    }
                }
            }
            // The main model is captured even when invalid, so its error fields can be reported
            // below.
            if (mainRequestAppId.equals(triverAppModel.getAppId())) {
                targetModel = triverAppModel;
            }
        }
        // With an empty main app id, every valid model is reported with no error check.
        if (!TextUtils.isEmpty(mainRequestAppId)) {
            if (targetModel != null) {
                if(isModelValid(targetModel)) {
                    callback.onAppModels(appModels);
                } else {
                    // Error details from the server's model are passed on in the extra object,
                    // next to its own error code and message.
                    JSONObject data = new JSONObject();
                    data.put("errorInfo", targetModel.errorInfo);
                    data.put("buttonText", targetModel.buttonText);
                    data.put("buttonUrl", targetModel.buttonUrl);
                    data.put("errorLogo", targetModel.errorLogo);
                    data.put("errorSubInfo", targetModel.errorSubInfo);
                    data.put("downgradeUrl", targetModel.downgradeUrl);
                    callback.onResult(targetModel.errorCode, targetModel.errorMsg, data);
                }
            } else {
                // The response did not contain the main app at all.
                callback.onResult(TriverError.EMPTY_REQUEST_APP.errorCode, ErrorMessageUtils.getString(TriverError.EMPTY_REQUEST_APP.errorMsgResId), null);
            }
        } else {
            callback.onAppModels(appModels);
        }
        // Records are written only when the request asks for caching, and the write happens after
        // the callback has already run.
        if (appRequestParams.needCache && !daos.isEmpty()) {
            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().insertOrUpdateInfos(daos);
        }
        // The config is saved even when caching is off, so cleared flags persist either way.
        if (hasExpired) {
            com.alibaba.triver.center.storage.AppInfoCenter.getInstance().saveConfig(config);
        }
    }

    /**
     * A model is usable only if it is non-null, marked successful, has an app info model, and that
     * model's package URL is non-empty.
     */
    private boolean isModelValid(TriverAppModel triverAppModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/request/appinfo/TriverAppModel;)Z", new Object[]{this, triverAppModel});
        }
        return triverAppModel != null && triverAppModel.success && triverAppModel.getAppInfoModel() != null && !TextUtils.isEmpty(triverAppModel.getAppInfoModel().getPackageUrl());
    }

}
