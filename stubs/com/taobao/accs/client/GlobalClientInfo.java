// Stand-in for com.taobao.accs.client.GlobalClientInfo: the ACCS client's per-process settings, here the service registry it adds to (ACCSManager's).
package com.taobao.accs.client;

import android.content.Context;

import com.taobao.accs.ACCSManager;

public class GlobalClientInfo {
    private static GlobalClientInfo instance;

    private final Context context;

    private GlobalClientInfo(Context context) {
        this.context = context;
    }

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalClientInfo(context);
        }
        return instance;
    }

    /** Names the app service class that handles the pushes of a service id. */
    public void registerService(String serviceId, String serviceClassName) {
        ACCSManager.registerSerivce(context, serviceId, serviceClassName);
    }
}
