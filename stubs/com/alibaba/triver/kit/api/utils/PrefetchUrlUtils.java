// Stand-in for the mini-app kit's preload checks (com.alibaba.triver.kit.api.utils.PrefetchUrlUtils): whether a package passes its check (it is there), whether an app skips or blocks the worker preload (the start parameters say so), and whether a URL is one the app has prefetched (named in its start parameters' comma-separated preloadUrls).
package com.alibaba.triver.kit.api.utils;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.content.ResourcePackage;

public class PrefetchUrlUtils {
    public static boolean verifyResource(ResourcePackage resourcePackage, String stage) {
        return resourcePackage != null;
    }

    public static boolean shouldSkipWorkerPreload(App app) {
        return startFlag(app, "skipWorkerPreload");
    }

    public static boolean isPreloadBlocked(App app) {
        return startFlag(app, "disablePreload");
    }

    public static boolean isPreloadUrl(App app, String url) {
        Bundle params = app == null ? null : app.getStartParams();
        String urls = params == null ? null : params.getString("preloadUrls");
        if (url == null || urls == null) {
            return false;
        }
        for (String preloadUrl : urls.split(",")) {
            if (url.equals(preloadUrl.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean startFlag(App app, String key) {
        Bundle params = app == null ? null : app.getStartParams();
        return params != null && "true".equals(String.valueOf(params.get(key)));
    }
}
