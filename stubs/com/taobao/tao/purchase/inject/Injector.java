// Stand-in for the purchase kit's com.taobao.tao.purchase.inject.Injector: keeps the provider classes a host registers under a name, and makes the first of them that gives a service asked for.
package com.taobao.tao.purchase.inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Injector {

    private static final Map<String, List<Class<?>>> PROVIDERS = new HashMap<>();

    public static synchronized void register(String name, Class<?>... providers) {
        List<Class<?>> list = PROVIDERS.get(name);
        if (list == null) {
            list = new ArrayList<>();
            PROVIDERS.put(name, list);
        }
        list.addAll(Arrays.asList(providers));
    }

    /** A new instance of the first provider registered under the name that implements the type, or null. */
    public static synchronized <T> T get(String name, Class<T> type) {
        List<Class<?>> list = PROVIDERS.get(name);
        if (list != null) {
            for (Class<?> provider : list) {
                if (type.isAssignableFrom(provider)) {
                    try {
                        return type.cast(provider.newInstance());
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
