// Stand-in for the member SDK's entry (com.ali.user.open.core.AliMemberSDK): its service registry; the storage service answers no tokens unless a caller registers another.
package com.ali.user.open.core;

import com.ali.user.open.core.service.StorageService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(StorageService.class, new StorageService() {
            @Override
            public Object getWUA() {
                return null;
            }

            @Override
            public String getUmid() {
                return null;
            }
        });
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }
}
