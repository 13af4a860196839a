// Stand-in for the mini-app engine's service registry (com.taobao.windmill.WMLServiceManager): the service a host registered for a type; none is registered here.
package com.taobao.windmill;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WMLServiceManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
