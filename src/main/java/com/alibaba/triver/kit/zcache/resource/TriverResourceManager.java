/*
 * Routes each resource-manager call to one of two delegates, depending on whether
 * PluginZCacheUtils.getZCachePackInfo finds pack info for the app model. If the map is non-empty
 * the call goes to zcacheManager; if it is empty it goes to basicManager. Both delegates start as
 * separate BasicResourceManager instances. setProxy replaces zcacheManager with an
 * RVResourceExtManager and hands it basicManager as its fallback, so it must run before the ZCache
 * path can differ from the basic one. Every public method first checks the static $ipChange hook
 * and, when it is set, passes the call to it. Install-status and version queries return fixed
 * values here.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.resource.BasicResourceManager;
import com.alibaba.triver.utils.PluginZCacheUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TriverResourceManager implements RVResourceManager {
    /**
     * Static hook shared by all instances. When it is non-null, each method passes its signature
     * string, this, and its arguments to it and returns the hook's result instead of running its
     * own logic.
     */
    transient public static volatile IpChange $ipChange;
    /**
     * Handles models that have ZCache pack info. It stays a plain BasicResourceManager until
     * setProxy swaps in the extension manager.
     */
    private RVResourceManager zcacheManager = new BasicResourceManager();
    /**
     * Handles models without pack info, and is also the fallback given to the extension manager in
     * setProxy.
     */
    private RVResourceManager basicManager = new BasicResourceManager();

    /**
     * Replaces the ZCache delegate and wires basicManager into it, so that later ZCache misses
     * inside the extension can fall back to the same basic manager this class uses.
     */
    public void setProxy(RVResourceExtManager resourceManager) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setProxy.(Lcom/alibaba/triver/kit/zcache/resource/RVResourceExtManager;)V", new Object[]{this, resourceManager});
            return;
        }
        RVLogger.d("AriverInt:TriverResourceManager", "setProxy is called");
        this.zcacheManager = resourceManager;
        resourceManager.setRVResourceManager(this.basicManager); // 传递降级逻辑
    }

    @SuppressWarnings("all")
    @Override
    public boolean isAvailable(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isAvailable.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Z", new Object[]{this, appModel});
        }

        boolean avail = false;
        // A null model reports unavailable without touching either delegate, so callers such as
        // getInstallPath get false here rather than an exception.
        if (appModel == null) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "isAvailable but appmodel is null");
            return avail;
        }
        HashMap<String, JSONObject> params = PluginZCacheUtils.getZCachePackInfo(appModel);
        // Example: a model whose pack info has one entry is answered by zcacheManager; an empty
        // map sends the question to basicManager. Only a true result is flow-logged, and the
        // message names the cache that was used.
        if (params.size() != 0) {
            avail = zcacheManager.isAvailable(appModel);
            if (avail) {
                RVProxy.get(RVMonitor.class).flowLog("EXIST_IN_CACHE", "exist in zcache  " + avail, "Package", appModel.getAppId(), null, null);
            }
        } else {
            avail = basicManager.isAvailable(appModel);
            if (avail) {
                RVProxy.get(RVMonitor.class).flowLog("EXIST_IN_CACHE", "exist in http cache  " + avail, "Package", appModel.getAppId(), null, null);
            }
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use basic " + avail);

        }

        return avail;
    }

    @SuppressWarnings("all")
    @Override
    public boolean isDownloaded(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isDownloaded.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Z", new Object[]{this, appModel});
        }

        // Always false; download state is not tracked at this layer.
        return false;
    }

    @SuppressWarnings("all")
    @Override
    public void downloadApp(final AppModel appModel, boolean isLatest, @Nullable PackageDownloadCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("downloadApp.(Lcom/alibaba/ariver/resource/api/models/AppModel;ZLcom/alibaba/ariver/resource/api/PackageDownloadCallback;)V", new Object[]{this, appModel, isLatest, callback});
            return;
        }
        // A model without app info is rejected like a null one. The callback, if present, gets
        // onFailed with an empty message and code 0, and no delegate is called.
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onFailed("", 0, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "downloadApp but appmodel is null");
            return;
        }
        // Same routing rule as isAvailable; the callback is passed through unchanged, so the
        // delegate alone decides when and how it fires.
        if (PluginZCacheUtils.getZCachePackInfo(appModel).size() != 0) {
            zcacheManager.downloadApp(appModel, isLatest, callback);
        } else {
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), "downloadApp use basic");
            basicManager.downloadApp(appModel, isLatest, callback);
        }
    }

    @SuppressWarnings("all")
    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("installApp.(Lcom/alibaba/ariver/resource/api/models/AppModel;Lcom/alibaba/ariver/resource/api/PackageInstallCallback;)V", new Object[]{this, appModel, callback});
            return;
        }
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "installApp but appmodel is null");
            return;
        }
        // Logged before routing, so the start event is recorded for both the ZCache and the basic
        // path.
        RVProxy.get(RVMonitor.class).flowLog("START_INSTALL_APP", "",
                "Package", appModel.getAppId(), null, null);

        if (PluginZCacheUtils.getZCachePackInfo(appModel).size() != 0) {
            // zcache
            zcacheManager.installApp(appModel, callback);
        } else {
            // With empty pack info, isAvailable consults basicManager. If the package is already
            // there, success is reported with the path <app install dir>/<appId>, and
            // basicManager.installApp is not called. With a null callback nothing further happens.
            if (this.isAvailable(appModel)) {
                if (callback != null) {
                    Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                    File appDir = new File(PluginZCacheUtils.getAppInstallDir(context), appModel.getAppId());
                    callback.onResult(true, appDir.getAbsolutePath());
                }
            } else {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "installApp use basic");
                basicManager.installApp(appModel, callback);
            }
        }
    }

    @Nullable
    @Override
    public String getInstalledAppVersion(String appId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getInstalledAppVersion.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, appId});
        }
        // Always null; no installed version is tracked here.
        return null;
    }

    @Override
    public void deleteInstallStatus(String appId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteInstallStatus.(Ljava/lang/String;)V", new Object[]{this, appId});
        }
        return;
    }

    @SuppressWarnings("all")
    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteDownloadPackage.(Lcom/alibaba/ariver/resource/api/models/AppModel;)V", new Object[]{this, appModel});
            return;
        }

        if (appModel == null) {
            return;
        }
        // The basic package is deleted only for models without pack info. Plugin directories below
        // are removed in both cases, but ZCache-held files are not touched here.
        if(PluginZCacheUtils.getZCachePackInfo(appModel).size() == 0){
            basicManager.deleteDownloadPackage(appModel);
        }
        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

        if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null) {
            List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
            // For each plugin in the app info, deletes <plugin install dir>/<plugin appId> and
            // logs the id. A null plugin list skips the loop.
            for (int i = 0; i < plugins.size(); i++) {
                File appDir = new File(PluginZCacheUtils.getPluginInstallDir(context), plugins.get(i).getAppId());
                FileUtils.delete(appDir);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "deleteDownloadPackage plugin :" + plugins.get(i).getAppId());
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public String getInstallPath(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getInstallPath.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Ljava/lang/String;", new Object[]{this, appModel});
        }

        String appPath = null;
        if (appModel == null) {
            return appPath;
        }
        // isAvailable reads the pack info again and picks the same delegate, so an unavailable app
        // yields null and the path lookup runs only for an app that is present.
        if (isAvailable(appModel)) {
            if (PluginZCacheUtils.getZCachePackInfo(appModel).size() != 0) {
                appPath = zcacheManager.getInstallPath(appModel);
            } else {
                appPath = basicManager.getInstallPath(appModel);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "getInstallPath use basic, res=" + appPath);
            }
        }

        return appPath;
    }

}
