// Stand-in for com.taobao.message.kit.core.DelayInitContainer, a class that the first commit uses and holds in no file of its package, written from its callers: Registry of services that are set up on first need.
package com.taobao.message.kit.core;

/**
 * Registry of services that are set up on first need. A lookup that finds nothing asks the
 * installed InitMethodCallback to set the service up (the callback registers it here) and looks
 * again; getWithoutInit looks without asking.
 */
public class DelayInitContainer {

    private static final DelayInitContainer INSTANCE = new DelayInitContainer();

    private final GlobalContainer services = new GlobalContainer();

    private volatile InitMethodCallback initMethodCallback;

    public interface InitMethodCallback {
        <T> void doInitMethod(Class<T> model);

        <T> void doInitMethod(Class<T> model, String identifier, String type);
    }

    public static DelayInitContainer getInstance() {
        return INSTANCE;
    }

    public void setInitMethodCallback(InitMethodCallback callback) {
        this.initMethodCallback = callback;
    }

    public <T> void register(Class<T> clazz, T service) {
        services.register(clazz, service);
    }

    public <T> void register(Class<T> clazz, String identifier, String type, T service) {
        services.register(clazz, identifier, type, service);
    }

    public <T> T getWithoutInit(Class<T> clazz) {
        return services.get(clazz);
    }

    public <T> T getWithoutInit(Class<T> clazz, String identifier, String type) {
        return services.get(clazz, identifier, type);
    }

    public synchronized <T> T get(Class<T> clazz) {
        T service = services.get(clazz);
        InitMethodCallback callback = initMethodCallback;
        if (service == null && callback != null) {
            callback.doInitMethod(clazz);
            service = services.get(clazz);
        }
        return service;
    }

    public synchronized <T> T get(Class<T> clazz, String identifier, String type) {
        T service = services.get(clazz, identifier, type);
        InitMethodCallback callback = initMethodCallback;
        if (service == null && callback != null) {
            callback.doInitMethod(clazz, identifier, type);
            service = services.get(clazz, identifier, type);
        }
        return service;
    }
}
