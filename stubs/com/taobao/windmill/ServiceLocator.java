// Stand-in for the mini-app engine's service lookup (com.taobao.windmill.ServiceLocator): the service of a type, from the engine's registry.
package com.taobao.windmill;

public class ServiceLocator {

    public static <T> T getService(Class<T> type) {
        return WMLServiceManager.getService(type);
    }
}
