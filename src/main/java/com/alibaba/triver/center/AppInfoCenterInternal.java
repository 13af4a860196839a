/*
 * Decides whether locally stored mini-app info can be reused, and fetches and persists fresh info.
 * Freshness rules come from the stored AcceleratorConfig, which holds windows and a list of
 * important appIds with expired flags, plus per-app overrides read through IConfigProxy.
 * setMaxSyncAndAsyncTime and setImportantConfig write that config, and getLoadStrategy reads it to
 * choose SYNC_LOAD, ASYNC_LOAD or NONE. syncAppInfoData and requestAppInfoAndNotify fetch through
 * the registered AppInfoClient, save AppInfoDao records and clear the expired flag on matching
 * important entries. When the static $ipChange hook is set, every method forwards its arguments to
 * it and returns its result instead of running its own body.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.channel.AppInfoResult;
import com.alibaba.triver.center.channel.TriverAppModel;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppInfoStorage;
import com.alibaba.triver.common.TriverError;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tb.ErrorMessageUtils;
import tb.PreferenceUtils;

public class AppInfoCenterInternal {
    public static transient volatile IpChange $ipChange;
    /**
     * 86,400 seconds, one day; the sync fallback used by getLoadStrategy only when no
     * AcceleratorConfig is stored.
     */
    public static final long DEF_MAX_SYNC_SECONDS = 3600 * 24;
    /**
     * 1,800 seconds; the async fallback when no config is stored, and the value a negative
     * argument to setMaxSyncAndAsyncTime is replaced with.
     */
    public static final long DEF_MAX_ASYNC_SECONDS = 3600 / 2;
    /**
     * Static map from appId to a JSON string of an AppModel, shared by every instance. getAppInfo
     * reads it only after storage has no record, and clearAppInfoCache empties it.
     */
    public static Map<String, String> appInfoCache = new HashMap<>();

    public AppInfoCenterInternal() {
    }

    /**
     * 设置最大同步秒数,超过这个时间数据库里的数据就会被强制更新
     *
     * @param maxSyncDataSec  同步的最大时长, <0的设置为默认(24小时)
     * @param maxAsyncDataSec 异步的最大时长, <0的设置为默认(30分钟)
     */
    @WorkerThread
    public void setMaxSyncAndAsyncTime(long maxSyncDataSec, long maxAsyncDataSec) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(JJ)V", new Object[]{this, Long.valueOf(maxSyncDataSec), Long.valueOf(maxAsyncDataSec)});
            return;
        }
        // Only negative values fall back to the defaults. Zero is kept, and in getLoadStrategy it
        // makes the cutoff equal to the current time, so every stored record at or before now
        // returns SYNC_LOAD.
        if (maxSyncDataSec < 0) {
            maxSyncDataSec = DEF_MAX_SYNC_SECONDS;
        }
        if (maxAsyncDataSec < 0) {
            maxAsyncDataSec = DEF_MAX_ASYNC_SECONDS;
        }
        // The stored config is loaded first and then modified, so its important list survives when
        // only the windows change.
        AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        if (acceleratorConfig == null) {
            acceleratorConfig = new AcceleratorConfig();
        }
        // Seconds become milliseconds, e.g. 1,800 becomes 1,800,000. These are the values
        // AcceleratorConfig.getMaxAsyncTime and getMaxSyncTime later return.
        acceleratorConfig.maxAsyncTime = maxAsyncDataSec * 1000;
        acceleratorConfig.maxSyncTime = maxSyncDataSec * 1000;
        AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
        RVLogger.d("AppInfoCenter", "set maxSyncDataSec to " + maxSyncDataSec + " set maxAsyncDataSec to " + maxAsyncDataSec);
    }

    /**
     * 设置一批重要的appId配置,已存在且未过期的条目根据timeStamp是否一致判断是否过期
     *
     * @param importantParam 重要的appId配置
     */
    @WorkerThread
    public void setImportantConfig(List<AcceleratorConfig.ConfigItem> importantParam) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, importantParam});
        } else if (importantParam != null && !importantParam.isEmpty()) {
            AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
            if (acceleratorConfig == null) {
                acceleratorConfig = new AcceleratorConfig();
            }
            List<AcceleratorConfig.ConfigItem> importantInner = acceleratorConfig.important;
            // With nothing stored, the incoming items are kept as given, each with its own expired
            // flag. A new ConfigItem defaults to expired.
            if (importantInner == null || importantInner.isEmpty()) {
                acceleratorConfig.important = importantParam;
            } else {
                // Stored entries are indexed by appId. If two stored entries share an appId, the
                // later one wins.
                Map<String, AcceleratorConfig.ConfigItem> importantInnerMap = new HashMap<>();
                for (AcceleratorConfig.ConfigItem configItem : importantInner) {
                    if (configItem != null) {
                        importantInnerMap.put(configItem.appId, configItem);
                    }
                }
                // Only incoming items whose stored counterpart exists and is not expired are
                // adjusted. Example: stored A with timeStamp 100 and not expired; incoming A with
                // 100 stays fresh, incoming A with 200 becomes expired. Items that are new, or
                // whose stored entry was already expired, keep the flag they arrived with.
                for (AcceleratorConfig.ConfigItem configItem : importantParam) {
                    AcceleratorConfig.ConfigItem original = importantInnerMap.get(configItem.appId);
                    if (original != null && !original.expired) {
                        if (original.timeStamp != configItem.timeStamp) {
                            configItem.expired = true;
                            RVLogger.d("AppInfoCenter", "appId:" + original.appId + " expired!");
                        } else {
                            configItem.expired = false;
                        }
                    }
                }
                //未设置的直接放进去
                //如果已经设置过了,就需要判断timestamp是否一致
                acceleratorConfig.important = importantParam;
            }
            AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
            RVLogger.d("AppInfoCenter", "setImportantConfig finish!");
        }
    }

    /**
     * 同步app数据
     */
    @WorkerThread
    public void syncAppInfoData() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        // With no stored config or no important list the method does nothing, and it logs nothing
        // either.
        if (acceleratorConfig != null && acceleratorConfig.important != null) {
            Map<String, AcceleratorConfig.ConfigItem> expiredMap = new HashMap<>();
            for (AcceleratorConfig.ConfigItem configItem : acceleratorConfig.important) {
                // Only entries still flagged expired are refetched. Each appId maps to the "*"
                // version wildcard, the same key getLoadStrategy uses when no version is given.
                if (configItem.expired) {
                    expiredMap.put(configItem.appId, configItem);
                }
            }
            if (!expiredMap.isEmpty()) {
                Set<String> appIds = expiredMap.keySet();
                Map<String, String> ext = new HashMap<>();
                for (String appId : appIds) {
                    ext.put(appId, "*");
                }
                if (!ext.isEmpty()) {
                    // If no AppInfoClient is registered, the sync silently does nothing.
                    AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
                    if (appInfoClient != null) {
                        AppRequestParams appRequestParams = new AppRequestParams();
                        appRequestParams.extRequest = ext;
                        AppInfoResult result = appInfoClient.requestAppInfo(appRequestParams);
                        if (result == null) {
                            RVLogger.d("AppInfoCenter", "dataSync requestAppInfo error!");
                        } else {
                            List<TriverAppModel> appModels = result.data;
                            if (appModels != null && !appModels.isEmpty()) {
                                List<AppInfoDao> appInfoDaos = new ArrayList<>();
                                for (TriverAppModel appModel : appModels) {
                                    // Failed models are skipped. Clearing expired mutates the item
                                    // inside acceleratorConfig.important, which is why the whole
                                    // config is saved afterwards.
                                    if (appModel.success) {
                                        AcceleratorConfig.ConfigItem item = expiredMap.get(appModel.getAppInfoModel().getAppId());
                                        if (item != null) {
                                            item.expired = false;
                                        }
                                        AppInfoDao appInfoDao = new AppInfoDao();
                                        appInfoDao.appId = appModel.getAppInfoModel().getAppId();
                                        appInfoDao.appInfo = appModel;
                                        appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                                        appInfoDao.version = appModel.getAppVersion();
                                        appInfoDaos.add(appInfoDao);
                                    }
                                }
                                // Storage is written only when at least one model succeeded, so a
                                // response with no successes leaves every flag expired for the
                                // next sync.
                                if (!appInfoDaos.isEmpty()) {
                                    AppInfoStorage.getInstance().saveAppInfos(appInfoDaos);
                                    AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
                                }
                                RVLogger.d("AppInfoCenter", "dataSync finish!");
                            } else {
                                RVLogger.d("AppInfoCenter", "dataSync requestAppInfo error!");
                            }
                        }
                    }
                }
            } else {
                RVLogger.d("AppInfoCenter", "need not dataSync!");
            }
        }
    }

    /**
     * 根据传入的appId和version来看这个appId和version的info是同步更新还是异步更新,如果都不要则返回AppInfoStrategy.NONE
     *
     * @param appId   应用id
     * @param version 版本,为空时使用"*"
     * @return 加载策略
     */
    @WorkerThread
    public AppInfoStrategy getLoadStrategy(String appId, String version) {
        if (null != $ipChange) {
            return (AppInfoStrategy) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/triver/center/AppInfoStrategy;", new Object[]{this, appId, version});
        }
        version = TextUtils.isEmpty(version) ? "*" : version;
        AppInfoDao appInfoDao = AppInfoStorage.getInstance().getAppInfo(appId, version);
        if (appInfoDao != null) {
            // Cutoffs are absolute times: a record whose lastRequestTimeStamp is at or before a
            // cutoff is past that window. These constants apply only when no config is stored.
            long maxSyncTime = System.currentTimeMillis() - DEF_MAX_SYNC_SECONDS * 1000;
            long maxAsyncTime = System.currentTimeMillis() - DEF_MAX_ASYNC_SECONDS * 1000;
            AcceleratorConfig config = AppInfoStorage.getInstance().getAcceleratorConfig();
            AcceleratorConfig.ConfigItem important = null;
            if (config != null) {
                // Precedence, from lowest to highest, is: the constants, the stored config
                // windows, the bizType entry, then the important-group entry for this appId.
                maxSyncTime = System.currentTimeMillis() - config.getMaxSyncTime();
                maxAsyncTime = System.currentTimeMillis() - config.getMaxAsyncTime();
                LoadTime loadTimeByBizType = getLoadTimeByBizType(appInfoDao.appInfo);
                important = AppInfoStorage.getInstance().getAcceleratorConfig().getImportantConfig(appId);
                LoadTime importantLoadTime = getImportantLoadTime(appId);
                // A present important-group entry replaces the bizType entry as a whole, even for
                // a field it lacks. Example: important {"maxSyncSeconds":60} with bizType
                // {"maxAsyncTime":120} gives a 60-second sync window and the config's async
                // window; the bizType value is ignored.
                LoadTime loadTime = importantLoadTime != null ? importantLoadTime : loadTimeByBizType;
                if (loadTime != null) {
                    // A window missing from the config entry is -1 and keeps the cutoff chosen
                    // above.
                    if (loadTime.maxSyncSeconds >= 0) {
                        maxSyncTime = System.currentTimeMillis() - (loadTime.maxSyncSeconds * 1000);
                    }
                    if (loadTime.maxAsyncSeconds >= 0) {
                        maxAsyncTime = System.currentTimeMillis() - (loadTime.maxAsyncSeconds * 1000);
                    }
                }
            } else {
                // Without a stored config, important stays null and the important config group is
                // not consulted, so only the bizType entry can shift the default cutoffs.
                LoadTime loadTimeByBizType = getLoadTimeByBizType(appInfoDao.appInfo);
                if (loadTimeByBizType != null) {
                    if (loadTimeByBizType.maxSyncSeconds >= 0) {
                        maxSyncTime = System.currentTimeMillis() - (loadTimeByBizType.maxSyncSeconds * 1000);
                    }
                    if (loadTimeByBizType.maxAsyncSeconds >= 0) {
                        maxAsyncTime = System.currentTimeMillis() - (loadTimeByBizType.maxAsyncSeconds * 1000);
                    }
                }
            }
            // An expired important entry bypasses the time checks. Only a strategy string that
            // maps to SYNC_LOAD loads synchronously; any other value loads asynchronously.
            if (important != null && important.expired) {
                if (AppInfoStrategy.getStrategy(important.strategy) == AppInfoStrategy.SYNC_LOAD) {
                    RVLogger.d("AppInfoCenter", appId + " important app local cache expired, strategy syncLoad!");
                    return AppInfoStrategy.SYNC_LOAD;
                } else {
                    RVLogger.d("AppInfoCenter", appId + " important app local cache expired, strategy asyncLoad.");
                    return AppInfoStrategy.ASYNC_LOAD;
                }
            }
            // The sync window is checked first. Example with 86,400 s and 1,800 s windows: a
            // record 25 hours old returns SYNC_LOAD, one hour old returns ASYNC_LOAD, and ten
            // minutes old returns NONE.
            if (appInfoDao.lastRequestTimeStamp <= maxSyncTime) {
                RVLogger.d("AppInfoCenter", appId + " local cache over maxSyncTime, syncLoad strategy.");
                return AppInfoStrategy.SYNC_LOAD;
            }
            if (appInfoDao.lastRequestTimeStamp <= maxAsyncTime) {
                RVLogger.d("AppInfoCenter", appId + " local cache over maxASyncTime, asyncLoad strategy!");
                return AppInfoStrategy.ASYNC_LOAD;
            } else {
                RVLogger.d("AppInfoCenter", appId + " local cache can be used.");
                return AppInfoStrategy.NONE;
            }
        } else {
            // With no stored record there is nothing to serve, so the caller must load
            // synchronously.
            RVLogger.d("AppInfoCenter", appId + " no appInfo in local cache! strategy syncLoad.");
            return AppInfoStrategy.SYNC_LOAD;
        }
    }

    @WorkerThread
    public AppModel getAppInfo(final String type, String appId, String version) {
        if (null != $ipChange) {
            return (AppModel) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/resource/api/models/AppModel;", new Object[]{this, type, appId, version});
        }
        version = TextUtils.isEmpty(version) ? "*" : version;
        AppInfoDao appInfoDao = AppInfoStorage.getInstance().getAppInfo(appId, version);
        if (appInfoDao != null) {
            final AppModel appModel = appInfoDao.appInfo;
            // A stored record with an empty type matches any requested type; otherwise the types
            // must be equal. A record with a null appInfo also yields null.
            if (appModel == null || !(TextUtils.isEmpty(appInfoDao.type) || appInfoDao.type.equals(type))) {
                return null;
            }
            if (!TextUtils.isEmpty(appInfoDao.type) && !appInfoDao.type.equals(type)) {
                RVLogger.d("AppInfoCenter", appId + " getAppInfo success but type is " + appInfoDao.type);
                return null;
            }
            return appModel;
        } else {
            //内存缓存中有该appId的数据时,解析后写入存储并返回
            if (appInfoCache.containsKey(appId)) {
                try {
                    // Parse failures are swallowed and give null. The record is saved under the
                    // model's own appId and version with no type, so later lookups match any type.
                    AppModel appModelCache = JSONObject.parseObject(appInfoCache.get(appId), AppModel.class);
                    if (appModelCache != null) {
                        AppInfoDao appInfoDaoCache = new AppInfoDao();
                        appInfoDaoCache.appId = appModelCache.getAppId();
                        appInfoDaoCache.appInfo = appModelCache;
                        appInfoDaoCache.lastRequestTimeStamp = System.currentTimeMillis();
                        appInfoDaoCache.lastUsedTimeStamp = appInfoDaoCache.lastRequestTimeStamp;
                        appInfoDaoCache.version = appModelCache.getAppVersion();
                        AppInfoStorage.getInstance().saveAppInfo(appInfoDaoCache);
                        return appModelCache;
                    }
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /**
     * 清除过期缓存
     *
     * @param expiredTime 过期时间(秒)
     */
    @WorkerThread
    public void clearUnusedCache(long expiredTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(expiredTime)});
            return;
        }
        // The first call only records the current time and clears nothing. Later calls clear only
        // when the last stamp is older than expiredTime seconds; e.g. 604,800 seconds gives at
        // most one pass per 604,800,000 ms.
        long clearInterval = PreferenceUtils.getLong("lastClearTimeStamp", -1L);
        if (clearInterval == -1) {
            PreferenceUtils.putLong("lastClearTimeStamp", System.currentTimeMillis());
        } else if (clearInterval < System.currentTimeMillis() - expiredTime * 1000) {
            List<String> importantAppIds;
            // appIds of important entries are collected so storage excludes them from the pruning,
            // which also receives the age limit in milliseconds.
            if (AppInfoStorage.getInstance().getAcceleratorConfig() != null && AppInfoStorage.getInstance().getAcceleratorConfig().important != null) {
                List<AcceleratorConfig.ConfigItem> importantItems = AppInfoStorage.getInstance().getAcceleratorConfig().important;
                importantAppIds = new ArrayList<>();
                for (AcceleratorConfig.ConfigItem item : importantItems) {
                    importantAppIds.add(item.appId);
                }
            } else {
                importantAppIds = new ArrayList<>();
            }
            // A fixed appId is always added to the kept list, even when no config is stored.
            importantAppIds.add("66666692");
            AppInfoStorage.getInstance().clearUnusedAppInfo(expiredTime * 1000, importantAppIds);
            // The stamp is reset only after a pass actually runs, so a call that is too early does
            // not push the next pass back.
            PreferenceUtils.putLong("lastClearTimeStamp", System.currentTimeMillis());
            RVLogger.d("AppInfoCenter", "clearUnusedCache finish!");
        }
    }

    public void requestAppInfoAsync(final AppRequestParams params, final AppInfoCallback callback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/center/AppRequestParams;Lcom/alibaba/triver/center/a;)V", new Object[]{this, params, callback});
            return;
        }
        // The fetch runs on the URGENT executor. The wrapper callback checks for null, so a caller
        // may pass a null callback, while requestAppInfoAndNotify always gets a non-null one.
        Runnable requestAppInfoRunnable = new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    requestAppInfoAndNotify(params, new AppInfoCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(String channel, List<AppModel> appModels) {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, channel, appModels});
                            } else if (callback != null) {
                                callback.onSuccess(channel, appModels);
                            }
                        }

                        @Override
                        public void onError(String channel, String errorCode, String errorMsg, JSONObject extra) {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, channel, errorCode, errorMsg, extra});
                            } else if (callback != null) {
                                callback.onError(channel, errorCode, errorMsg, extra);
                            }
                        }
                    });
                }
            }
        };
        ((RVExecutorService) RVProxy.get(RVExecutorService.class)).getExecutor(ExecutorType.URGENT).execute(requestAppInfoRunnable);
    }

    @WorkerThread
    private void requestAppInfoAndNotify(AppRequestParams params, AppInfoCallback callback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/center/AppRequestParams;Lcom/alibaba/triver/center/a;)V", new Object[]{this, params, callback});
            return;
        } else {
            AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
            if (appInfoClient == null) {
                // Failures before a response exists report channel "default". Later failures use
                // the channel from the result.
                callback.onError("default", TriverError.SYSTEM_ERROR.errorCode, ErrorMessageUtils.getString(TriverError.SYSTEM_ERROR.errorMsgResId), null);
                return;
            }
            AppInfoResult result = appInfoClient.requestAppInfo(params);
            if (result == null) {
                callback.onError("default", TriverError.EMPTY_REQUEST_APP.errorCode, ErrorMessageUtils.getString(TriverError.EMPTY_REQUEST_APP.errorMsgResId), null);
                RVLogger.d("AppInfoCenter", "requestAppInfo error!");
                return;
            }
            List<TriverAppModel> appModels = result.data;
            if (appModels == null || appModels.isEmpty()) {
                callback.onError(result.channel, TriverError.EMPTY_REQUEST_APP.errorCode, ErrorMessageUtils.getString(TriverError.EMPTY_REQUEST_APP.errorMsgResId), null);
                RVLogger.d("AppInfoCenter", "requestAppInfo error!");
                return;
            }

            // The main appId is the first element of mainRequest. It decides which model's
            // validity settles success or failure.
            String mainAppId = params.mainRequest.first;
            try {
                // In debug builds the whole params object is logged as JSON. An exception while
                // logging is caught so it cannot abort the request.
                RVLogger.d("AppInfoCenter", (CommonUtils.isDebug() ? JSON.toJSONString(params) : mainAppId) + " requestAppInfo finish!");
            } catch (Exception e) {
                RVLogger.e("Triver", "log error", e);
            }
            List<AppModel> appList = new ArrayList<>();
            TriverAppModel mainAppModel = null;
            List<AppInfoDao> appInfos = new ArrayList<>();
            AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
            boolean acceleratorConfigChanged = false;
            for (TriverAppModel appModel : appModels) {
                if (isValidAppModel(appModel)) {
                    AppInfoDao appInfoDao = new AppInfoDao();
                    appInfoDao.appId = appModel.getAppId();
                    appInfoDao.appInfo = appModel;
                    appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                    appInfoDao.lastUsedTimeStamp = appInfoDao.lastRequestTimeStamp;
                    appInfoDao.version = appModel.getAppVersion();
                    // Only the main app's record gets the request type. In developer mode the
                    // developer version replaces the app version as the stored version key.
                    if (mainAppId.equals(appModel.getAppId()) && params.mainRequestType != null) {
                        appInfoDao.type = params.mainRequestType;
                        if (CommonUtils.isDeveloperMode() && appModel.getAppInfoModel() != null) {
                            appInfoDao.version = appModel.getAppInfoModel().getDeveloperVersion();
                        }
                    }
                    appInfos.add(appInfoDao);
                    // Callers receive a JSON round-trip copy as a plain AppModel, not the
                    // TriverAppModel instance that is stored.
                    appList.add(JSON.parseObject(JSONObject.toJSONString(appModel), AppModel.class));
                    if (acceleratorConfig != null) {
                        AcceleratorConfig.ConfigItem important = acceleratorConfig.getImportantConfig(appModel.getAppId());
                        if (important != null) {
                            important.expired = false;
                            acceleratorConfigChanged = true;
                        }
                    }
                }
                // The main model is remembered even when invalid, so its server error fields can
                // be reported below.
                if (mainAppId.equals(appModel.getAppId())) {
                    mainAppModel = appModel;
                }
            }
            // Records are persisted only when the request asks for caching. The important flags
            // are still cleared in memory either way.
            if (params.needCache && !appInfos.isEmpty()) {
                AppInfoStorage.getInstance().saveAppInfos(appInfos);
            }
            // With a main appId, success requires that app to be present and valid. An invalid
            // main app reports the server's own error code, message and display fields, and a
            // missing one reports EMPTY_REQUEST_APP. With no main appId, the list is reported as
            // success even if empty.
            if (!TextUtils.isEmpty(mainAppId)) {
                if (mainAppModel != null) {
                    if (isValidAppModel(mainAppModel)) {
                        callback.onSuccess(result.channel, appList);
                    } else {
                        JSONObject extra = new JSONObject();
                        extra.put("errorInfo", mainAppModel.errorInfo);
                        extra.put("buttonText", mainAppModel.buttonText);
                        extra.put("buttonUrl", mainAppModel.buttonUrl);
                        extra.put("errorLogo", mainAppModel.errorLogo);
                        extra.put("errorSubInfo", mainAppModel.errorSubInfo);
                        extra.put("downgradeUrl", mainAppModel.downgradeUrl);
                        extra.put("guideTip", mainAppModel.guideTip);
                        extra.put("guideTipUrl", mainAppModel.guideTipUrl);
                        extra.put("buttonType", mainAppModel.buttonType);
                        callback.onError(result.channel, mainAppModel.errorCode, mainAppModel.errorMsg, extra);
                    }
                } else {
                    callback.onError(result.channel, TriverError.EMPTY_REQUEST_APP.errorCode, ErrorMessageUtils.getString(TriverError.EMPTY_REQUEST_APP.errorMsgResId), null);
                }
            } else {
                callback.onSuccess(result.channel, appList);
            }
            // The config is saved only if some important entry was marked fresh, and this happens
            // after the callback has already run.
            if (acceleratorConfigChanged) {
                AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
            }
        }
    }

    @WorkerThread
    public void clearAppInfoCache() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The in-memory JSON fallback is emptied before the storage delete call, so getAppInfo
        // cannot reinsert from it afterwards.
        if (appInfoCache != null) {
            appInfoCache.clear();
        }
        AppInfoStorage.getInstance().deleteAppInfo(null);
    }

    private boolean isValidAppModel(TriverAppModel model) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/center/channel/TriverAppModel;)Z", new Object[]{this, model})).booleanValue();
        }
        // A model counts as valid only if it is non-null, marked successful, and has app info with
        // a non-empty package URL.
        if (model == null || !model.success || model.getAppInfoModel() == null || TextUtils.isEmpty(model.getAppInfoModel().getPackageUrl())) {
            return false;
        }
        return true;
    }

    private LoadTime getLoadTimeByBizType(AppModel appInfoModel) {
        if (null != $ipChange) {
            return (LoadTime) $ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Lcom/alibaba/triver/center/AppInfoCenterInternal$LoadTime;", new Object[]{this, appInfoModel});
        } else if (appInfoModel != null && appInfoModel.getExtendInfos() != null) {
            try {
                String bizType = appInfoModel.getExtendInfos().getString("bizType");
                if (TextUtils.isEmpty(bizType)) {
                    return null;
                }
                // Example key: bizType "5" with subBizType "2" gives "trv_miniapp_biztype_5_2";
                // without a subBizType it is "trv_miniapp_biztype_5". The value is JSON whose
                // maxSyncTime and maxAsyncTime fields hold seconds.
                String cfgKey = "trv_miniapp_biztype_" + bizType;
                String subBizType = appInfoModel.getExtendInfos().getString("subBizType");
                if (!TextUtils.isEmpty(subBizType)) {
                    cfgKey += "_" + subBizType;
                }
                // Any exception from here on, from the proxy or from JSON parsing, is logged and
                // results in null, meaning no bizType override.
                IConfigProxy configProxy = (IConfigProxy) RVProxy.get(IConfigProxy.class);
                Map<String, String> configs = configProxy.getConfigsByGroup("triver_common_config");
                if (configs == null) {
                    return null;
                }
                String syncTimeStr = configs.get(cfgKey);
                if (TextUtils.isEmpty(syncTimeStr)) {
                    return null;
                }
                JSONObject syncTimeObj = JSON.parseObject(syncTimeStr);
                if (syncTimeObj == null) {
                    return null;
                }
                // A missing field becomes -1, which getLoadStrategy treats as unset and leaves the
                // earlier cutoff in place.
                long syncSeconds = syncTimeObj.containsKey("maxSyncTime") ? syncTimeObj.getLongValue("maxSyncTime") : -1;
                long asyncSeconds = syncTimeObj.containsKey("maxAsyncTime") ? syncTimeObj.getLongValue("maxAsyncTime") : -1;
                LoadTime loadTime = new LoadTime();
                loadTime.maxSyncSeconds = syncSeconds;
                loadTime.maxAsyncSeconds = asyncSeconds;
                return loadTime;
            } catch (Exception e) {
                RVLogger.e("AppInfoCenter", "getLoadTimeByBizType error", e);
                return null;
            }
        } else {
            return null;
        }
    }

    private LoadTime getImportantLoadTime(String appId) {
        if (null != $ipChange) {
            return (LoadTime) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/triver/center/AppInfoCenterInternal$LoadTime;", new Object[]{this, appId});
        } else if (TextUtils.isEmpty(appId)) {
            return null;
        } else {
            try {
                IConfigProxy configProxy = (IConfigProxy) RVProxy.get(IConfigProxy.class);
                // Entries are keyed by appId, and their fields are named maxSyncSeconds and
                // maxAsyncSeconds, unlike the bizType group's maxSyncTime and maxAsyncTime.
                Map<String, String> configs = configProxy.getConfigsByGroup("triver_important_config");
                if (configs == null) {
                    return null;
                }
                String syncTimeStr = configs.get(appId);
                if (TextUtils.isEmpty(syncTimeStr)) {
                    return null;
                }
                JSONObject syncTimeObj = JSON.parseObject(syncTimeStr);
                if (syncTimeObj == null) {
                    return null;
                }
                long syncSeconds = syncTimeObj.containsKey("maxSyncSeconds") ? syncTimeObj.getLongValue("maxSyncSeconds") : -1;
                long asyncSeconds = syncTimeObj.containsKey("maxAsyncSeconds") ? syncTimeObj.getLongValue("maxAsyncSeconds") : -1;
                LoadTime loadTime = new LoadTime();
                loadTime.maxSyncSeconds = syncSeconds;
                loadTime.maxAsyncSeconds = asyncSeconds;
                return loadTime;
            } catch (Exception e) {
                RVLogger.e("AppInfoCenter", "getLoadTimeByBizType error", e);
                return null;
            }
        }
    }

    /**
     * Both values are in seconds; getLoadStrategy multiplies them by 1000. -1 means not set.
     */
    public static class LoadTime implements Serializable {
        public static transient volatile IpChange $ipChange;
        /**
         * Zero is a real window: the cutoff becomes the current time, so any stored record counts
         * as past it.
         */
        public long maxSyncSeconds;
        public long maxAsyncSeconds;
    }

}
