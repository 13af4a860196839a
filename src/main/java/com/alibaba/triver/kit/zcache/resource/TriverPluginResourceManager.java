/*
 * Picks where each plugin package is read from: a ZCache copy when the plugin has pack info,
 * ZCache is switched on for its app key and a local path is found, or otherwise the basic package
 * handled by the injected PluginResourceDelegate. isAvailable, installPlugins and getInstallPath
 * make that choice for each model in turn. downloadPlugins splits the missing packages into ZCache
 * updates, which run as ZCacheUpdateTask on an executor, and basic downloads, which go through the
 * delegate. It then blocks on a latch until every item has reported back. The shared callback
 * retries a failed item with a basic download, and an AtomicBoolean makes sure the caller hears
 * only one final outcome.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.PluginInfoCenter;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.PluginResourceCallback;
import com.alibaba.triver.resource.PluginResourceDelegate;
import com.alibaba.triver.resource.PluginResourceTracker;
import com.alibaba.triver.utils.PluginZCacheUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcachecorewrapper.model.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each public method below checks the delegate for null before using it, except the three
 * plugin-info methods, which only touch PluginInfoCenter.
 */
public class TriverPluginResourceManager implements RVPluginResourceManager {

    /**
     * The basic package source: availability checks, blocking and async downloads, and install
     * paths. It is also the fallback whenever the ZCache path gives nothing.
     */
    private PluginResourceDelegate delegate;

    public TriverPluginResourceManager(PluginResourceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void savePluginModelList(List<PluginModel> pluginModels) {
        // A null list is ignored. Each model is stored on its own in the appinfo.core
        // PluginInfoCenter, which is the same store getRequiredPlugin reads from.
        if (pluginModels != null) {
            for (PluginModel pluginModel : pluginModels) {
                PluginInfoCenter.savePluginModel(pluginModel);
            }
        }
    }

    @Override
    public PluginModel getRequiredPlugin(String appId, String version) {
        return PluginInfoCenter.getPluginModel(appId, version);
    }

    /** The kit's plug-in info: kept and fresh, else asked of the server and kept. */
    @Override
    public PluginModel requestPluginModel(String appId, String pluginId, String requireVersion, App app, ApiContext apiContext) {
        // This uses com.alibaba.triver.center.PluginInfoCenter, not the imported appinfo.core one
        // used by savePluginModelList and getRequiredPlugin, so the two paths keep separate
        // records.
        PluginModel pluginModel = com.alibaba.triver.center.PluginInfoCenter.getCachedPlugin(appId, pluginId, requireVersion);
        if (pluginModel == null) {
            pluginModel = com.alibaba.triver.center.PluginInfoCenter.requestPluginModel(appId, pluginId, requireVersion, app, apiContext, null);
            com.alibaba.triver.center.PluginInfoCenter.cachePlugin(appId, pluginModel);
        }
        return pluginModel;
    }


    @Override
    public boolean isAvailable(List<PluginModel> pluginModels) {
        // An empty list counts as available. The list itself must not be null, since size() is
        // called on it directly.
        if (pluginModels.size() == 0) {
            RVLogger.e("TriverPluginResourceManager", "plugin list is null");
            return true;
        }
        if (delegate == null) {
            RVLogger.e("TriverPluginResourceManager", "plugin manager init fatal");
            return false;
        }

        RVLogger.d("TriverPluginResourceManager", "plugin isAvailable, num = " + pluginModels.size());
        for (int i = 0; i < pluginModels.size(); i++) {
            PluginZCacheUtils.ZCachePackInfo pack = PluginZCacheUtils.getPackInfo(pluginModels.get(i));
            // ZCache is considered only when both pack info exists and ZCache is on for this
            // appId. Either way, one plugin failing ends the loop with false, and later plugins
            // are not checked.
            if (pack != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                String zcacheRes = ZCacheResourceLookup.detectPath(pluginModels.get(i).getAppId(), pack.name, pack.version.toString());
                // A plugin passes when it has a ZCache path, or when it has no path but its basic
                // package is available. Example: detectPath returns "" and delegate.isAvailable
                // returns true, so the check goes on to the next plugin.
                if (TextUtils.isEmpty(zcacheRes)
                    && !delegate.isAvailable(pluginModels.get(i))) {
                    try {
                        reportPluginCache(pluginModels.get(i), pack, true, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    RVLogger.d("TriverPluginResourceManager", "plugin " + i + ", id " + pluginModels.get(i).getAppId() + " isAvailable false, both zcache and basic");
                    return false;
                }
                try {
                    // isZCacheRequired is passed as true when no ZCache path was found, meaning
                    // the plugin passed only because of its basic package.
                    reportPluginCache(pluginModels.get(i), pack, TextUtils.isEmpty(zcacheRes), true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                RVLogger.d("TriverPluginResourceManager", "plugin " + i + ", id " + pluginModels.get(i).getAppId()
                    + " isAvailable true, " + (TextUtils.isEmpty(zcacheRes) ? "zcache" : "basic"));
                continue;
            }
            // Reached when there is no pack info or ZCache is off for the app key. Then only the
            // basic package decides.
            if (!delegate.isAvailable(pluginModels.get(i))) {
                try {
                    reportPluginCache(pluginModels.get(i), null, false, false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                RVLogger.d("TriverPluginResourceManager", "plugin " + i + ", id " + pluginModels.get(i).getAppId() + " isAvailable false, basic");
                return false;
            }
        }
        return true;
    }

    @Override
    public void downloadPlugins(List<PluginModel> pluginModels, PluginDownloadCallback callback) {
        // Error code 3 is used only here. Code 1 means a fallback download failed, and code 2
        // means a timeout or interrupt.
        if (delegate == null) {
            callback.onFailed(3, "inner error");
            return;
        }
        if (pluginModels.size() == 0) {
            RVLogger.e("TriverPluginResourceManager", "plugin downloadApp but no plugin model.");
            return;
        }
        List<PluginModel> toZCacheUpdateList = new ArrayList<>();
        List<PluginModel> toDownloadList = new ArrayList<>();
        for (int i = 0; i < pluginModels.size(); i++) {
            PluginZCacheUtils.ZCachePackInfo pack = PluginZCacheUtils.getPackInfo(pluginModels.get(i));
            if (pack != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                String zcacheRes = ZCacheResourceLookup.detectPath(pluginModels.get(i).getAppId(), pack.name, pack.version.toString());
                if (TextUtils.isEmpty(zcacheRes)) {
                    toZCacheUpdateList.add(pluginModels.get(i));
                }
            } else {
                if (!delegate.isAvailable(pluginModels.get(i))) {
                    toDownloadList.add(pluginModels.get(i));
                }
            }
        }

        if (toZCacheUpdateList.size() > 0 || toDownloadList.size() > 0) {
            RVExecutorService executor = RVProxy.get(RVExecutorService.class);
            // There is one count per queued item. Example: two ZCache updates and one basic
            // download give a count of 3, and each item counts down exactly once, in
            // onPluginFailed or onPluginSuccess.
            final CountDownLatch countDownLatch = new CountDownLatch(toZCacheUpdateList.size() + toDownloadList.size());
            // Set once by whichever outcome is reported first, a failed fallback download or the
            // overall result, so only one of onFailed and onSuccess is ever sent.
            final AtomicBoolean flag = new AtomicBoolean(false);
            PluginResourceCallback pluginResourceCallback = new PluginResourceCallback() {
                @Override
                public void onPluginFailed(PluginModel pluginModel, int errCode, String msg) {
                    callback.onSingleFailed(pluginModel, errCode, msg);
                    RVLogger.d("TriverPluginResourceManager", "plugin " + pluginModel.getAppId() + " downloadPlugin item failed, code = " + errCode + ", msg = " + msg);
                    // fall back to a basic download when the zcache update fails
                    if (delegate != null) {
                        // downloadApp returns a string, and an empty one is treated as a failed
                        // fallback. This runs on whichever thread reported the failure, such as
                        // the executor thread of a ZCacheUpdateTask.
                        if (TextUtils.isEmpty(delegate.downloadApp(pluginModel))) {
                            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_FAILED",
                                "pluginId" + pluginModel,
                                "Plugin",null, null, null);
                            if (flag.compareAndSet(false, true)) {
                                callback.onFailed(1, pluginModel.getAppId() + " download failed");
                                RVLogger.e("TriverPluginResourceManager", "plugin " + pluginModel.getAppId() + " downloadPlugins failed because of " + pluginModel.getAppId());
                            }
                        } else {
                            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_SUCCESS",
                                "pluginId" + pluginModel,
                                "Plugin",null, null, null);
                        }
                    }
                    // The count drops only after the fallback attempt. That way the wait below
                    // also covers the fallback download.
                    countDownLatch.countDown();
                }

                @Override
                public void onPluginSuccess(PluginModel pluginModel) {
                    RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_SUCCESS",
                        "pluginId" + pluginModel,
                        "Plugin",null, null, null);
                    RVLogger.d("TriverPluginResourceManager", "plugin " + pluginModel.getAppId() + " downloadPlugin item success");

                    countDownLatch.countDown();
                }
            };

            for (int i = 0; i < toZCacheUpdateList.size(); i++) {
                PluginZCacheUtils.ZCachePackInfo zCachePackInfo = PluginZCacheUtils.getPackInfo(toZCacheUpdateList.get(i));
                if (zCachePackInfo != null) {
                    // Pack info is read again for each model. The update runs on the
                    // URGENT_DISPLAY executor, and the task reports back through the shared
                    // callback.
                    executor.getExecutor(ExecutorType.URGENT_DISPLAY).execute(new
                        ZCacheUpdateTask(toZCacheUpdateList.get(i), zCachePackInfo, pluginResourceCallback));
                }
            }

            for (int i = 0; i < toDownloadList.size(); i++) {
                PluginModel pluginModel = toDownloadList.get(i);
                if (pluginModel != null) {
                    RVProxy.get(RVMonitor.class).flowLog("START_DOWNLOAD_PLUGIN",
                        "pluginId" + pluginModel,
                        "Plugin",null, null, null);
                }
                // Basic downloads report to the same callback. So a failed async download also
                // gets one more try through downloadApp in onPluginFailed.
                delegate.downloadAppAsync(pluginModel, pluginResourceCallback);
            }

            try {
                // A timeout reports code 2; onSuccess follows only when every item has called back
                // and none has set the flag.
                if (!countDownLatch.await(15000L, TimeUnit.MILLISECONDS)) {
                    if (flag.compareAndSet(false, true)) {
                        callback.onFailed(2, "request timeout");
                        RVLogger.e("TriverPluginResourceManager", "plugin downloadPlugins failed");
                    }
                } else if (flag.compareAndSet(false, true)) {
                    callback.onSuccess();
                    RVLogger.d("TriverPluginResourceManager", "plugin downloadPlugins success");
                }
            } catch (InterruptedException e) {
                // An interrupt is reported the same way as a timeout, with code 2, unless a result
                // was already sent.
                if (flag.compareAndSet(false, true)) {
                    callback.onFailed(2, "request timeout");
                    RVLogger.e("TriverPluginResourceManager", "plugin downloadPlugins failed");
                }
                RVLogger.w(Log.getStackTraceString(e));
            }
        } else {
            RVLogger.e("TriverPluginResourceManager", "plugin we should have at least one plugin modle.");
            // No plugin needed an update or a download, so success is reported right away without
            // using the executor.
            callback.onSuccess();
        }

    }

    /**
     * A Runnable that asks the ZCache proxy to update one pack from the remote source. It turns
     * the returned Bundle into exactly one onPluginFailed or onPluginSuccess call on the shared
     * callback, then records the outcome with PluginResourceTracker. Pack name and version are
     * copied at construction, so the pack info must not be null.
     */
    public class ZCacheUpdateTask implements Runnable {
        public String packName;
        public String packVersion;
        public PluginModel model;
        public PluginResourceCallback callback;

        public ZCacheUpdateTask(PluginModel model, PluginZCacheUtils.ZCachePackInfo pack, PluginResourceCallback callback) {
            this.model = model;
            this.packName = pack.name;
            this.packVersion = pack.version.toString();
            this.callback = callback;
        }

        @Override
        public void run() {
            // The third argument, 6, is passed as given. The outcome comes back inside the Bundle
            // under the "error" key.
            Bundle bundle = RVProxy.get(IZCacheProxy.class).updatePackRemote(packName, packVersion,6);
            if (bundle == null) {
                callback.onPluginFailed(model, -1, "bundle is null");
                PluginResourceTracker.commitUpdateResult(model, false, true, packName, packVersion, "UPDATE_PACK_RETURN_NULL");
                return;
            }
            // There are three ways to fail. A null bundle and a missing Error object are both
            // reported with code -1, and a non-zero errCode is passed through as is. Each one is
            // tracked with its own reason string.
            Error error = (Error) bundle.get("error");
            if (error == null) {
                callback.onPluginFailed(model, -1, "error is null");
                PluginResourceTracker.commitUpdateResult(model, false, true, packName, packVersion, "ERROR_IS_NULL");
                return;
            }
            if (error.errCode != 0) {
                callback.onPluginFailed(model, error.errCode, error.errMsg);
                PluginResourceTracker.commitUpdateResult(model, false, true, packName, packVersion, error.errCode + "");
                return;
            }
            // Success needs an Error object whose errCode is 0. The tracker gets an empty reason
            // in that case.
            callback.onPluginSuccess(model);
            PluginResourceTracker.commitUpdateResult(model, true, true, packName, packVersion, "");
        }
    }

    @Override
    public void installPlugins(List<PluginModel> pluginModels, @Nullable PluginInstallCallback callback) {
        if (delegate == null) {
            if (callback != null) {
                callback.onFailed(2, "delegate is null");
            }
            return;
        }
        // There is one pair per input model, in the same order as the input, and each pair holds
        // the model and the path chosen for it.
        List<Pair<PluginModel, String>> result = new ArrayList<>();
        for (int i = 0; i < pluginModels.size(); i++) {
            String detectPath = "";
            PluginZCacheUtils.ZCachePackInfo pack = PluginZCacheUtils.getPackInfo(pluginModels.get(i));
            if (pack != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                detectPath = ZCacheResourceLookup.detectPath(pluginModels.get(i).getAppId(), pack.name, pack.version.toString());
            }
            // detectPath stays empty unless ZCache was eligible and found a path. So ZCache is
            // used only when it has a real path, and the basic install path is used otherwise.
            if(pack != null && !TextUtils.isEmpty(detectPath)) {
                result.add(Pair.create(pluginModels.get(i), detectPath));
                RVLogger.d("TriverPluginResourceManager", "plugin " + i + ", appid = " + pluginModels.get(i).getAppId() + " installPlugins use zcache, res = " + detectPath);
            } else {
                String basicRes = delegate.getInstallPath(pluginModels.get(i));
                result.add(Pair.create(pluginModels.get(i), basicRes));
                RVLogger.d("TriverPluginResourceManager", "plugin " + i + ", appid = " + pluginModels.get(i).getAppId() + " installPlugins use basic, res = " + basicRes);
            }
        }
        if (callback != null) {
            // Once a delegate exists, onSuccess is always called with the full list, with no
            // failure for any single item. A null callback just skips the report.
            callback.onSuccess(result);
        }
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        if (delegate == null) {
            // With no delegate, an empty string is returned instead of a path.
            return "";
        }
        PluginZCacheUtils.ZCachePackInfo pack = PluginZCacheUtils.getPackInfo(pluginModel);
        String detectPath = "";
        if (pack != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModel.getAppId())) {
            detectPath = ZCacheResourceLookup.detectPath(pluginModel.getAppId(), pack.name, pack.version.toString());
        }
        if(pack != null && !TextUtils.isEmpty(detectPath)) {
            RVLogger.d("TriverPluginResourceManager", "plugin " + pluginModel.getAppId() + " getInstallPath use zcache, res = " + detectPath);
            return detectPath;
        } else {
            String basicRes = delegate.getInstallPath(pluginModel);
            RVLogger.d("TriverPluginResourceManager", "plugin " + pluginModel.getAppId() + " getInstallPath use basic, res = " + basicRes);
            return basicRes;
        }
    }

    // Commits the plugin package cache state once per model, marked via "takePkgAlready".
    private void reportPluginCache(PluginModel model, PluginZCacheUtils.ZCachePackInfo pack, boolean isZCacheRequired, boolean success) {
        try {
            // When the environment checker is disabled, nothing is recorded and the marker is not
            // set, so a later call with the checker enabled can still report for this model.
            if (!TriverEnvChecker.isEnabled(RVProxy.get(RVEnvironmentService.class).getApplicationContext())) {
                return;
            }
            if (model.getExtendInfo() == null) {
                model.setExtendInfo(new JSONObject());
            }
            if (model.getExtendInfo().containsKey("takePkgAlready") && model.getExtendInfo().getBoolean("takePkgAlready")) {
                return;
            }
            // The marker goes into the model's own extendInfo before the commit. So even if the
            // commit throws, this model instance is never reported again.
            model.getExtendInfo().put("takePkgAlready", true);
            String appName = "";
            String appVersion = "";
            if (pack != null) {
                appName = pack.name;
                appVersion = pack.version != null ? pack.version.toString() : "";
            }
            // The fourth argument is always false here. isZCacheRequired and success come straight
            // from the caller in isAvailable.
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverPluginResourceCache(model,
                appName, appVersion, false, isZCacheRequired, success);
        } catch (Throwable e) {
            RVLogger.e("TriverPluginResourceManager", e.getMessage());
        }
    }


}
