/*
 * Fetches the OAID once per process on a background thread and keeps it in a static field.
 * initOaid starts the fetch, and setOaid stores whatever the provider returns.
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.text.TextUtils;

import app.media.OaidProvider;

public class OaidHelper {
    private static String oaid;

    private static boolean oaidInitStarted = false;

    public static String setOaid(String token){
        oaid = token;
        return token;
    }

    public static void initOaid(final Context context) {
        // Skips when a fetch has started, a value is already held, or there is no context. A
        // failed fetch leaves the started flag set, so no retry occurs.
        if (oaidInitStarted || !TextUtils.isEmpty(oaid) || context == null) {
            return;
        }
        // The application context is captured so the thread keeps no reference to the caller's own
        // context.
        final Context appContext = context.getApplicationContext();
        oaidInitStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    setOaid(OaidProvider.getOaid(appContext));
                    String logMsg = "OAIDUtil consume " + (System.currentTimeMillis() - startTime);
                } catch (Throwable e) {
                    String logMsg = "OAIDUtil init error " + e.getMessage();
                }
            }
        }).start();
    }
}
