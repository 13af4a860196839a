package com.taobao.homeai;

import android.app.Application;
import android.content.Context;

import app.core.AppContextProvider2;

/**
 * The running Application, for code that has no Context at hand.
 */
public class AppContextProvider {
    public static Application getApplication() {
        return AppContextProvider2.getApplication();
    }

    public static Application getInstance() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    /** The Context that a page is opened from when the caller has no Activity. */
    public static Context target() {
        return getApplication();
    }

    public static boolean isMainProcess() {
        Context context = getApplication();
        return context.getPackageName().equals(Application.getProcessName());
    }
}
