// Stand-in for the mini-app kernel's proxy registry (com.alibaba.ariver.kernel.common.RVProxy): the mini-app engine that registers the proxies (set) is not rebuilt, so get finds only what a host has set, none by default.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }

    public static <T> void set(Class<T> type, T proxy) {
        if (proxy == null) {
            PROXIES.remove(type);
        } else {
            PROXIES.put(type, proxy);
        }
    }
}
