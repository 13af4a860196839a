// Stand-in for com.taobao.message.kit.core.BaseContainer, a class that the first commit uses and holds in no file of its package, written from its callers: A registry of handlers, each under its type, the account identifier and a type string (the channel or the handler's kind), handed out under the same key; registering a key again replaces the earlier one.
package com.taobao.message.kit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A registry of handlers, each under its type, the account identifier and a type string (the
 * channel or the handler's kind), handed out under the same key; registering a key again replaces
 * the earlier one.
 */
public class BaseContainer extends BaseLazySingleInstance<BaseContainer> {

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    @Override
    public BaseContainer costlyIdempotentOperation() {
        return this;
    }

    private static String key(Class<?> clazz, String identifier, String type) {
        return clazz.getName() + "|" + identifier + "|" + type;
    }

    public <T> void register(Class<T> clazz, String identifier, String type, T service) {
        if (service == null) {
            services.remove(key(clazz, identifier, type));
        } else {
            services.put(key(clazz, identifier, type), service);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String identifier, String type) {
        return (T) services.get(key(clazz, identifier, type));
    }
}
