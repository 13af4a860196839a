/*
 * Static registry that maps a service type to an implementation class and creates one shared
 * instance per service on its first lookup. A service must be registered before getService is
 * called. Registering again after an instance exists does not replace the cached instance.
 */
package app.media;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * service manager.
 * 服务管理者
 */
public class ServiceManager {

    public static ConcurrentHashMap<Class<?>, Class<?>> serviceClasses = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Class<?>, Object> serviceInstances = new ConcurrentHashMap<>();

    public static <T> boolean register(Class<T> service, Class<? extends T> impl) {
        if (service != null && impl != null) {
            serviceClasses.put(service, impl);
            return true;
        } else {
            Log.e("ServiceManager", "register failed, name or service is null.");
            return false;
        }
    }


    /**
     * The implementation needs an accessible no-argument constructor. If construction fails, this
     * logs, returns null and tries again on the next call.
     */
    @Nullable
    public static <T> T getService(Class<T> service) {
        if (service == null) {
            return null;
        }

        Object instance = serviceInstances.get(service);
        if (instance != null) {
            return (T) instance;
        }

        Class<?> cls = serviceClasses.get(service);
        if (cls == null) {
            cls = serviceClasses.get(service);
        }

        if (cls == null) {
            Log.e("ServiceManager", service + " service not registered.");
            return null;
        }

        try {
            instance = cls.newInstance();
            // If concurrent first calls each build an instance, putIfAbsent keeps only one, and
            // every caller gets the stored instance.
            Object cached = serviceInstances.putIfAbsent(service, instance);
            return (T) (cached != null ? cached : instance);
        } catch (InstantiationException e) {
            Log.e("ServiceManager", "getService failed.", e);
        } catch (IllegalAccessException e) {
            Log.e("ServiceManager", "getService failed.", e);
        }

        return null;
    }

}
