package com.alibaba.triver;

import android.content.Context;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.utils.CommonUtils;

/**
 * The mini-app environment's state (written from its callers): the appx framework's model once
 * loaded, whether the environment runs (a context to run in), whether preloading runs (a context to run in, the switches not closed) and whether the
 * engine is ready (it is once its framework package is loaded).
 */
public class TriverEnvChecker {
    public static volatile AppModel currentAppxModel;

    public static boolean isEnabled(Context context) {
        return context != null;
    }

    public static boolean isPreloadEnabled(Context context) {
        return context != null && !CommonUtils.isPreloadClosed();
    }

    public static boolean isEnvReady() {
        return currentAppxModel != null;
    }
}
