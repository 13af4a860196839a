// Stand-in for com.taobao.message.tree.util.BaseContainer, a class that the first commit uses and holds in no file of its package, written from its callers: The conversation tree's modules, each registered under its type and the account identifier it serves, and handed out under the same pair; registering a pair again replaces the earlier module.
package com.taobao.message.tree.util;

import com.taobao.message.kit.core.BaseLazySingleInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation tree's modules, each registered under its type and the account identifier it
 * serves, and handed out under the same pair; registering a pair again replaces the earlier module.
 */
public class BaseContainer extends BaseLazySingleInstance<BaseContainer> {

    private final Map<String, Object> modules = new ConcurrentHashMap<>();

    @Override
    public BaseContainer costlyIdempotentOperation() {
        return this;
    }

    private static String key(Class<?> clazz, String identifier) {
        return clazz.getName() + "|" + identifier;
    }

    public <T> void register(Class<T> clazz, String identifier, T module) {
        if (module == null) {
            modules.remove(key(clazz, identifier));
        } else {
            modules.put(key(clazz, identifier), module);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String identifier) {
        return (T) modules.get(key(clazz, identifier));
    }
}
