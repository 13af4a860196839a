/*
 * Declares accessors for the app version, Application, current Activity and app key.
 */
package com.taobao.wopccore.service;

import android.app.Activity;
import android.app.Application;

public interface AppContextProvider {
    String getAppVersion();
    Application getApplication();
    Activity getCurrentActivity();
    String getAppKey();
}
