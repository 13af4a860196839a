// Stand-in for the bundle framework's service finder (com.ali.adapt.api.AtlasServiceFinder): the implementation registered for a service interface, made on first find; none is registered unless a caller registers it.
package com.ali.adapt.api;

import java.util.HashMap;
import java.util.Map;

public class AtlasServiceFinder {

    private static final AtlasServiceFinder INSTANCE = new AtlasServiceFinder();

    private final Map<Class<?>, String> implNames = new HashMap<Class<?>, String>();
    private final Map<Class<?>, Object> impls = new HashMap<Class<?>, Object>();

    public static AtlasServiceFinder getInstance() {
        return INSTANCE;
    }

    public synchronized void registerService(Class<?> service, String bundleName, String implClassName) {
        implNames.put(service, implClassName);
        impls.remove(service);
    }

    public synchronized <T> T findServiceImpl(Class<T> service) throws Exception {
        Object impl = impls.get(service);
        if (impl == null) {
            String name = implNames.get(service);
            if (name == null) {
                return null;
            }
            impl = Class.forName(name).newInstance();
            impls.put(service, impl);
        }
        return service.cast(impl);
    }
}
