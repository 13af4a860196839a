// Stand-in for the sign-in SDK's service registry (com.ali.user.mobile.service.ServiceFactory): no sign-in service is installed, so it finds none.
package com.ali.user.mobile.service;

public class ServiceFactory {
    public static <T> T getService(Class<T> type) {
        return null;
    }
}
