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

    /** No server is bound here, so the app key and the environment go nowhere. */
    public static void setAppkey(Context context, String key, int envCode) {
    }

    public static void setMode(Context context, int envMode) {
    }

    /** Sends data to a service id's server side; with no server here nothing is sent and no data id comes back (null). */
    public static String sendData(Context context, String serviceId, byte[] data) {
        return null;
    }

    /** Binds the app: each service id the receiver names is registered to its service class. No server answers the bind here, so the receiver hears no result. */
    public static void bindApp(Context context, String key, String ttid, IAppReceiver receiver) {
        Map<String, String> services = receiver == null ? null : receiver.getAllServices();
        if (services != null) {
            for (Map.Entry<String, String> entry : services.entrySet()) {
                registerSerivce(context, entry.getKey(), entry.getValue());
            }
        }
    }
}
