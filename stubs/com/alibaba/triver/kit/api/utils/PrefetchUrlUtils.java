// Stand-in for the mini-app kit's preload checks (com.alibaba.triver.kit.api.utils.PrefetchUrlUtils): whether a package passes its check (it is there), and whether an app skips or blocks the worker preload (the start parameters say so), and whether a url is one the app's prefetch config names (no such config is downloaded here, so none is), and whether an app's downloads are held to its domain whitelist (the remote switch is not reached, so the check stays on).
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
        return false;
    }

    public static boolean isDomainCheckEnabled(App app) {
        return true;
    }

    private static boolean startFlag(App app, String key) {
        Bundle params = app == null ? null : app.getStartParams();
        return params != null && "true".equals(String.valueOf(params.get(key)));
    }
}
