/*
 * Schedules background refreshes of mini-app packages when the preload scheduler fires a
 * resource-preload or app-close point. preload gets a map whose keys are app ids, either directly
 * or by parsing the appIds JSON text, and hands it to preloadApps. preloadApps sorts the ids by
 * freshness against getSyncThreshold. For fresh ones, updatePackages pushes the packages of their
 * stored app model at once. Stale ones are batched into one forced asynchronous update request,
 * whose callback reports timing and then runs updatePackages on each returned model.
 */
package app.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.preload.PreloadJob;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppResourcePreloadJob implements PreloadJob {

    @Override
    public String getJobName() {
        return "app-resource-preload";
    }

    @Override
    public Object preload(Map<String, Object> params, PreloadScheduler.PointType type) {
        // Only the two point types below act; any other type is ignored, and the method returns
        // null in every case.
        try {
            if (PreloadScheduler.PointType.PRELOAD_RESOURCE.equals(type)) {
                if (params != null) {
                    preloadApps(params);
                }
            } else if (PreloadScheduler.PointType.CLOSE_APP.equals(type) && params.get("appIds") != null) {
                // The value is JSON object text; its keys are taken as app ids and its values are
                // never read.
                String appIds = params.get("appIds").toString();
                if (!TextUtils.isEmpty(appIds)) {
                    preloadApps(JSON.parseObject(appIds));
                }
            }
        } catch (Throwable e) {
            RVLogger.w(e.getLocalizedMessage());
        }
        return null;
    }

    private void preloadApps(Map<String, Object> params) {
        Set<String> appIds = params.keySet();
        final AppRequestParams requestParams = new AppRequestParams();
        requestParams.extRequest = new HashMap<>();
        // Computed once per batch so every app is compared with the same cutoff.
        long threshold = getSyncThreshold();
        for (String appId : appIds) {
            AppInfoDao appInfoDao = com.alibaba.triver.appinfo.storage.b.a().a(appId, "*");
            // An app needs a network request when it has no stored record or its last request was
            // at or before the cutoff; with the default of one day, a record fetched 25 hours ago
            // is requested again.
            if (appInfoDao == null || appInfoDao.lastRequestTimeStamp <= threshold) {
                // The first stale id becomes the main request and the rest ride along as extras,
                // so stale ids A, B and C give main (A, "*") and extras {B, C}; order follows the
                // key set.
                if (requestParams.mainRequest == null) {
                    requestParams.mainRequest = new Pair<>(appId, "*");
                } else {
                    requestParams.extRequest.put(appId, "*");
                }
            } else {
                updatePackages(appInfoDao.appInfo);
            }
        }
        if (requestParams.mainRequest != null) {
            final long startTime = System.currentTimeMillis();
            UpdateAppParam updateAppParam = new UpdateAppParam(requestParams.mainRequest.first, requestParams.mainRequest.second);
            updateAppParam.setForce(true);//触发更新
            updateAppParam.setUpdateMode(UpdateMode.ASYNC);//异步更新
            updateAppParam.setRequestApps(requestParams.extRequest);
            updateAppParam.setExtras(requestParams.startParams);
            // The updater is chosen by the main app id; if none is returned, no request is sent
            // and nothing is reported.
            IAppUpdater updater = AppUpdaterFactory.createUpdater(requestParams.mainRequest.first, new Bundle());
            if (updater != null) {
                updater.updateApp(updateAppParam, new UpdateAppCallback() {
                    @Override
                    public void onSuccess(List<AppModel> appInfos) {
                        if (appInfos != null) {
                            if (requestParams.mainRequest != null) {
                                // Reports success with no error map, the count of batched requests
                                // and the milliseconds elapsed since the request began.
                                AppInfoMonitor.reportPreloadAppInfo(null, requestParams.getRequests().size(), System.currentTimeMillis() - startTime);
                            }
                            for (AppModel appInfo : appInfos) {
                                // Each model is handled in its own try so one failing app does not
                                // stop the packages of the others.
                                try {
                                    updatePackages(appInfo);
                                } catch (Exception e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(UpdateAppException e) {
                        if (requestParams.mainRequest != null) {
                            // Failure is reported with the same count and elapsed time plus the
                            // error code and message.
                            HashMap<String, String> agooErrorMap = new HashMap<>();
                            agooErrorMap.put("errorCode", e.getCode());
                            agooErrorMap.put("errorMsg", e.getMessage());
                            AppInfoMonitor.reportPreloadAppInfo(agooErrorMap, requestParams.getRequests().size(), System.currentTimeMillis() - startTime);
                        }
                    }
                });
            }
        }
    }

    private void updatePackages(AppModel appInfo) {
        // The app and each of its plugins get their own disc-only package update.
        RVProxy.get(IZCacheProxy.class).updatePackRemoteDiscOnly(appInfo);
        for (PluginModel pluginModel : appInfo.getAppInfoModel().getPlugins()) {
            RVProxy.get(IZCacheProxy.class).updatePackRemoteDiscOnly(pluginModel);//插件离线包也触发更新
        }
    }

    private long getSyncThreshold() {
        long configMaxSyncSeconds = -1;
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configs != null && !configs.isEmpty()) {
            try {
                String maxSyncSeconds = configs.get("maxSyncSeconds");
                if (!TextUtils.isEmpty(maxSyncSeconds)) {
                    configMaxSyncSeconds = Long.parseLong(maxSyncSeconds);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "updateLoadSeconds error", e);
            }
        }
        // A missing, unparsable, zero or negative setting falls back to 86400 seconds; a setting
        // of 3600 gives a cutoff of now minus 3,600,000 ms.
        configMaxSyncSeconds = configMaxSyncSeconds <= 0 ? 24 * 60 * 60 : configMaxSyncSeconds;
        return System.currentTimeMillis() - configMaxSyncSeconds * 1000L;
    }
}
