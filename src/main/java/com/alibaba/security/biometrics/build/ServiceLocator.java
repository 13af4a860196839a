package com.alibaba.security.biometrics.build;

import java.util.HashMap;
import java.util.Map;

/**
 * 活体检测的服务定位：每个类型一个实例。presenter（带 PresenterAnnotation）和组件在首次查找时创建，
 * 其他服务（如结果接收方）由提供者注册
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static synchronized <T> T get(Class<T> type) {
        if (!SERVICES.containsKey(type) && type.isAnnotationPresent(PresenterAnnotation.class)) {
            SERVICES.put(type, newInstance(type));
        }
        return type.cast(SERVICES.get(type));
    }

    public static synchronized <T> T getComponent(Class<T> type) {
        if (!SERVICES.containsKey(type)) {
            SERVICES.put(type, newInstance(type));
        }
        return type.cast(SERVICES.get(type));
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
