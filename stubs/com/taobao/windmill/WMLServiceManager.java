// Stand-in for the mini-app engine's service registry (com.taobao.windmill.WMLServiceManager): the service a host registered for a type (the app registers its image loader when it starts Windmill in its process).
package com.taobao.windmill;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WMLServiceManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }
}
