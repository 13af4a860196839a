// Stand-in for the mini-app app-info updater (com.alibaba.ariver.resource.api.appinfo.IAppUpdater): asks the app-info server for the apps of a request.
package com.alibaba.ariver.resource.api.appinfo;

public interface IAppUpdater {
    void updateApp(UpdateAppParam param, UpdateAppCallback callback);
}
