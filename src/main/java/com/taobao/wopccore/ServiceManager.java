/*
 * Maps service interfaces to implementation classes and lazily creates one shared instance per
 * interface: register records the class, and the first getService call for that interface builds
 * it with newInstance and caches it.
 */
package com.taobao.wopccore;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    /**
     * Maps each interface to its implementation class; registering the same interface again
     * replaces the earlier entry.
     */
    public static ConcurrentHashMap<Class<?>, Class<?>> implClasses = new ConcurrentHashMap<Class<?>, Class<?>>();
    /**
     * Entries are only added, never removed, so registering again after the first getService does
     * not change the returned instance.
     */
    public static ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

    /**
     * 用于提前注册实现
     *
     * @param name        接口类
     * @param serviceImpl 实现类
     * @param <T>         类型
     * @return 是否注册成功
     */
    public static <T> boolean register(Class<T> name, Class<? extends T> serviceImpl) {
        if (name == null || serviceImpl == null) {
            Log.e("ServiceManager", "register failed, name or service is null.");
            return false;
        }
        implClasses.put(name, serviceImpl);
        return true;
    }

    @Nullable
    public static <T> T getService(Class<T> name) {
        if (name == null) return null;
        T res = null;
        Object object = instances.get(name);
        if (object != null) {
            res = name.cast(object);
        } else {
            Class<?> clazz = implClasses.get(name);
            if (clazz == null) {
                clazz = implClasses.get(name);
                if (clazz == null) {
                    Log.e("ServiceManager", name + " service not registered.");
                    return null;
                }
            }

            try {
                object = clazz.newInstance();
                // If two threads race here, putIfAbsent keeps the first stored instance and both
                // callers return it.
                Object cached = instances.putIfAbsent(name, object);
                if (cached != null) {
                    object = cached;
                }
                res = name.cast(object);
            } catch (InstantiationException e) {
                Log.e("ServiceManager", "getService failed.", e);
            } catch (IllegalAccessException e) {
                Log.e("ServiceManager", "getService failed.", e);
            }
        }

        return res;
    }
}
