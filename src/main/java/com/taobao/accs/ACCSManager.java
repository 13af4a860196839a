// The ACCS push service registry: which app service handles the pushes of a service id. There is no push server here, so the registry is only kept and no push ever arrives.
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSManager {
    private static final Map<String, String> SERVICES = new HashMap<>();

    /** Names the app service class that handles the pushes of a service id (the SDK's own spelling). */
    public static void registerSerivce(Context context, String serviceId, String serviceClassName) {
        synchronized (SERVICES) {
            SERVICES.put(serviceId, serviceClassName);
        }
    }
}
