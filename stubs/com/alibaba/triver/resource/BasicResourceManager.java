// Stand-in for the mini-app engine's basic package manager (com.alibaba.triver.resource.BasicResourceManager): an app's package is available once its folder stands under the engine's install folder; no package is downloaded here (the engine's package server is not rebuilt), so a download fails and an install succeeds only for a package already there.
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.utils.PluginZCacheUtils;

import java.io.File;

public class BasicResourceManager implements RVResourceManager {

    private File appDir(AppModel appModel) {
        return new File(PluginZCacheUtils.getAppInstallDir(RVProxy.get(RVEnvironmentService.class).getApplicationContext()), appModel.getAppId());
    }

    @Override
    public boolean isAvailable(AppModel appModel) {
        return appModel != null && appModel.getAppId() != null && appDir(appModel).isDirectory();
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return isAvailable(appModel);
    }

    @Override
    public String getInstalledAppVersion(String appId) {
        return null;
    }

    @Override
    public void deleteInstallStatus(String appId) {
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        return isAvailable(appModel) ? appDir(appModel).getAbsolutePath() : null;
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        if (appModel != null && appModel.getAppId() != null) {
            FileUtils.delete(appDir(appModel));
        }
    }

    @Override
    public void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback callback) {
        if (callback != null) {
            callback.onFailed(appModel == null ? "" : appModel.getAppId(), -1, "no package server");
        }
    }

    @Override
    public void installApp(AppModel appModel, PackageInstallCallback callback) {
        if (callback != null) {
            boolean available = isAvailable(appModel);
            callback.onResult(available, available ? appDir(appModel).getAbsolutePath() : "");
        }
    }
}
