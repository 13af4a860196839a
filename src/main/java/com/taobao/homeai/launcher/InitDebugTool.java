package com.taobao.homeai.launcher;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

/**
 * Turns on the debugging aids of a debuggable build: web pages can be inspected from a desktop
 * browser.
 */
public class InitDebugTool {
    public void init(Application application) {
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
