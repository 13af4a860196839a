// Stand-in for com.taobao.message.kit.core.GlobalContainer, a class that the first commit uses and holds in no file of its package, written from its callers: Process-wide registry of services.
package com.taobao.message.kit.core;

/**
 * Process-wide registry of services. A service is registered under its type alone, or under its
 * type together with an identifier (the account) and a type string (the channel, e.g. "im_bc"),
 * and handed out under the same key. Registering a key again replaces the earlier service.
 */
public class GlobalContainer extends BaseContainer {

    private static final GlobalContainer INSTANCE = new GlobalContainer();

    public static GlobalContainer getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> clazz, T service) {
        register(clazz, null, null, service);
    }

    public <T> T get(Class<T> clazz) {
        return get(clazz, null, null);
    }
}
