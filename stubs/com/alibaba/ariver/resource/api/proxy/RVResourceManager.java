// Stand-in for the mini-app resource engine's package manager (com.alibaba.ariver.resource.api.proxy.RVResourceManager), reached through RVProxy: whether an app's package is there, its install path, its download, install and removal
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager {
    boolean isAvailable(AppModel appModel);

    boolean isDownloaded(AppModel appModel);

    String getInstalledAppVersion(String appId);

    void deleteInstallStatus(String appId);

    String getInstallPath(AppModel appModel);

    void deleteDownloadPackage(AppModel appModel);

    void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback callback);

    void installApp(AppModel appModel, PackageInstallCallback callback);
}
