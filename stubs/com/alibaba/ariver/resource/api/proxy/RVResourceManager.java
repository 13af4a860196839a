// Stand-in for the mini-app resource engine's package manager (com.alibaba.ariver.resource.api.proxy.RVResourceManager), reached through RVProxy
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager {
    void deleteDownloadPackage(AppModel appModel);

    void downloadApp(AppModel appModel, boolean isUrgent, PackageDownloadCallback callback);

    void installApp(AppModel appModel, PackageInstallCallback callback);
}
