/*
 * Serves mini-app packages from ZCache and falls back to another RVResourceManager when ZCache
 * cannot. The fallback is supplied by setRVResourceManager, which TriverResourceManager.setProxy
 * calls. Each method takes the first entry of the model's pack info map. isAvailable, installApp
 * and getInstallPath treat a non-empty file path from IZCacheProxy as proof that the pack is
 * local. downloadApp calls IZCacheProxy.updatePack synchronously and turns the returned Bundle
 * into success or fallback. Until a fallback is set, the fallback branches do nothing, return
 * false, or return an empty path.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.utils.PluginZCacheUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ZCacheResourceManager implements RVResourceExtManager {
    transient public static volatile IpChange $ipChange;
    /**
     * Null until setRVResourceManager runs; every use below is guarded against that.
     */
    private RVResourceManager fallbackManager;
    @SuppressWarnings("all")
    @Override
    public boolean isAvailable(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isAvailable.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Z", new Object[]{this, appModel});
        }

        boolean avail = false;
        HashMap<String, JSONObject> params = PluginZCacheUtils.getZCachePackInfo(appModel);
        if (params.size() != 0) {
            // Only the first key is used. HashMap order is not defined, so with several entries it
            // is not fixed which pack is looked up.
            String packName = params.keySet().iterator().next();
            String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());
            if (!TextUtils.isEmpty(path)) {
                avail = true;
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use zcache");
            } else {
                // If setRVResourceManager has not run, this branch reports false.
                avail = fallbackManager != null && fallbackManager.isAvailable(appModel);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use basic sadly. " + avail);
            }
        } else {
            // Empty pack info returns false without asking the fallback, unlike downloadApp and
            // installApp, which do ask it.
            RVLogger.e(RVLogger.makeLogTag("TriverRes"),appModel.getAppId() + " isAvailable limbo");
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

        return false;
    }
    @SuppressWarnings("all")
    @Override
    public void downloadApp(final AppModel appModel, boolean isLatest, @Nullable final PackageDownloadCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("downloadApp.(Lcom/alibaba/ariver/resource/api/models/AppModel;ZLcom/alibaba/ariver/resource/api/PackageDownloadCallback;)V", new Object[]{this, appModel, isLatest, callback});
            return;
        }
        RVLogger.printPerformanceLog("Download","Start zcache download app");
        // Recorded before the pack info is read, so the start event is logged even when the call
        // later falls back.
        RVProxy.get(RVMonitor.class).flowLog("START_DOWNLOAD_APP",
                "zCache", "Package", appModel.getAppId(), null, null);

        HashMap<String, JSONObject> params = PluginZCacheUtils.getZCachePackInfo(appModel);
        if (params.size() != 0) {
            final String packName = params.keySet().iterator().next();
            // Blocks the calling thread: ZCacheProxyImpl waits up to 8 seconds for the update
            // result.
            Bundle res = RVProxy.get(IZCacheProxy.class).updatePack(packName, params.get(packName).toJSONString(), 6);
            // A null Bundle comes from an interrupted wait. The fallback download is then tried
            // whether or not a callback was supplied.
            if (res == null) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use basic sadly.");
                if(fallbackManager != null)
                    fallbackManager.downloadApp(appModel,isLatest,callback);
            } else if (callback != null) {
                com.taobao.zcachecorewrapper.model.Error err = (com.taobao.zcachecorewrapper.model.Error)res.get("error");
                // A null error also occurs when updatePack timed out before any callback, because
                // the Bundle then lacks the "error" key.
                if(err == null){
                    RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED",
                            "use zCache with err null", "Package", appModel.getAppId(), null, null);
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " packName: " + packName + ", errCode: -1 , errMsg: error instance is null");
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use basic sadly.");
                    if(fallbackManager != null)
                        fallbackManager.downloadApp(appModel,isLatest,callback);
                }else if(err.errCode != 0){
                    RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED",
                            "use zCache with errCode:" + err.errCode + " errMsg:" + err.errMsg, "Package", appModel.getAppId(), null, null);
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " packName: " + packName + ", errCode: " + err.errCode + ", errMsg: " + err.errMsg);
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use basic sadly.");
                    if(fallbackManager != null)
                        fallbackManager.downloadApp(appModel,isLatest,callback);
                }else {
                    RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_SUCCESS", "use zCache", "Package", appModel.getAppId(), null, null);
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use zcache succ.");
                    // The callback receives the pack name chosen from the pack info, not a file
                    // path.
                    callback.onFinish(packName);
                }
            }
        } else {
            // No pack info: this manager cannot use ZCache, so the whole download goes to the
            // fallback, when one is set.
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp limbo");
            if(fallbackManager != null)
                fallbackManager.downloadApp(appModel,isLatest,callback);
        }
        // Runs after every branch above, whether ZCache was used or the call fell back.
        RVLogger.printPerformanceLog("Download","End zcache download app");
    }

    @SuppressWarnings("all")
    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("installApp.(Lcom/alibaba/ariver/resource/api/models/AppModel;Lcom/alibaba/ariver/resource/api/PackageInstallCallback;)V", new Object[]{this, appModel, callback});
            return;
        }

        HashMap<String, JSONObject> params = PluginZCacheUtils.getZCachePackInfo(appModel);
        if (params.size() != 0) {
            String packName = params.keySet().iterator().next();
            // Same lookup as isAvailable. A non-empty path counts as installed and is reported
            // directly as the install location, with no unpacking step.
            String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());
            if (!TextUtils.isEmpty(path)) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp use zcache succ.");
                RVProxy.get(RVMonitor.class).flowLog("UNZIP_APP_SUCCESS", "use zCache",
                        "Package", appModel.getAppId(), null, null);
                if (callback != null) {
                    callback.onResult(true, path);
                }
            } else {
                // An empty path means the pack is not available locally, so install is handed to
                // the fallback. With no fallback set, the callback is never called.
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp use basic sadly.");
                if(fallbackManager != null){
                    fallbackManager.installApp(appModel,callback);
                }
            }
        } else {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp limbo");
            if(fallbackManager != null){
                fallbackManager.installApp(appModel,callback);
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
        // Always null here; versions are not tracked for ZCache packs.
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

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteDownloadPackage.(Lcom/alibaba/ariver/resource/api/models/AppModel;)V", new Object[]{this, appModel});
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getInstallPath.(Lcom/alibaba/ariver/resource/api/models/AppModel;)Ljava/lang/String;", new Object[]{this, appModel});
        }

        String appPath = null;
        HashMap<String, JSONObject> params = PluginZCacheUtils.getZCachePackInfo(appModel);
        if (params.size() != 0) {
            String packName = params.keySet().iterator().next();
            // A path is returned only if it is non-empty; an empty path, like missing pack info,
            // drops through to the fallback below.
            appPath = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());
            if (!TextUtils.isEmpty(appPath)) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " getInstallPath use zcache. res = " + appPath);
                return appPath;
            }
        }
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " getInstallPath use basic sadly.");
        if(fallbackManager != null)
            appPath = fallbackManager.getInstallPath(appModel);
        else
            appPath = "";

        return appPath;
    }

    @Override
    public void setRVResourceManager(RVResourceManager resourceManager) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRVResourceManager.(Lcom/alibaba/ariver/resource/api/proxy/RVResourceManager;)V", new Object[]{this, resourceManager});
            return;
        }
        // Replaces any earlier fallback; later misses in isAvailable, downloadApp, installApp and
        // getInstallPath go to this manager.
        fallbackManager = resourceManager;
    }

}
