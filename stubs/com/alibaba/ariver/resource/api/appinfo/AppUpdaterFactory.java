// Stand-in for the mini-app app-info updater factory (com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory): the app-info server is not reached here, so each update ends in a network failure; a manifest may hand rules for choosing an updater (Rule; none in the files does).
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

public class AppUpdaterFactory {
    public static IAppUpdater createUpdater(String appId, Bundle startParams) {
        return new IAppUpdater() {
            @Override
            public void updateApp(UpdateAppParam param, UpdateAppCallback callback) {
                callback.onError(new UpdateAppException("NETWORK_ERROR", "app info server not reachable"));
            }
        };
    }

    /** A manifest's rule for which updater an app gets. */
    public static class Rule {
    }
}
