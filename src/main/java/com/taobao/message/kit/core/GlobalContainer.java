package com.taobao.message.kit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of services. A service is registered under its type alone, or under its
 * type together with an identifier (the account) and a type string (the channel, e.g. "im_bc"),
 * and handed out under the same key. Registering a key again replaces the earlier service.
 */
public class GlobalContainer {

    private static final GlobalContainer INSTANCE = new GlobalContainer();

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static GlobalContainer getInstance() {
        return INSTANCE;
    }

    private static String key(Class<?> clazz, String identifier, String type) {
        return clazz.getName() + "|" + identifier + "|" + type;
    }

    public <T> void register(Class<T> clazz, T service) {
        register(clazz, null, null, service);
    }

    public <T> void register(Class<T> clazz, String identifier, String type, T service) {
        String key = key(clazz, identifier, type);
        if (service == null) {
            services.remove(key);
        } else {
            services.put(key, service);
        }
    }

    public <T> T get(Class<T> clazz) {
        return get(clazz, null, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String identifier, String type) {
        return (T) services.get(key(clazz, identifier, type));
    }
}
