// Stand-in for com.alibaba.ariver.resource.runtime.ResourceContextManager, a class that the first commit uses and holds in no file of its package, written from its callers: the resource contexts of the running apps by app id, one made for an app when first asked.
package com.alibaba.ariver.resource.runtime;

import com.alibaba.ariver.resource.api.ResourceContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceContextManager {
    private static final ResourceContextManager INSTANCE = new ResourceContextManager();
    private final Map<String, ResourceContext> contexts = new ConcurrentHashMap<>();

    public static ResourceContextManager getInstance() {
        return INSTANCE;
    }

    public ResourceContext get(String appId) {
        String key = appId == null ? "" : appId;
        ResourceContext context = contexts.get(key);
        if (context == null) {
            context = new ResourceContext();
            ResourceContext old = contexts.putIfAbsent(key, context);
            if (old != null) {
                context = old;
            }
        }
        return context;
    }
}
