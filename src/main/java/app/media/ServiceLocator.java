/*
 * Process-wide registry that maps a Class key to one service object, reached through a lazily
 * created singleton. ProbeMonitorInfos reads its converter from here.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {

    public transient static volatile IpChange $ipChange;
    /**
     * A concurrent map, so reads and writes from several threads need no extra locking. It rejects
     * null keys, so getService(null) throws NullPointerException.
     */
    public Map<Class, Object> services;

    public ServiceLocator() {
        this.services = new ConcurrentHashMap<>(5);
    }

    public static final ServiceLocator getInstance() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? SingletonHolder.getInstance() : (ServiceLocator) ipChange.ipc$dispatch("a.()Ltb/etx;", new Object[0]);
    }

    public <T>T getService(Class<T> serviceClass) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Object service = this.services.get(serviceClass);
            // An absent key gives null. The cast is unchecked, so a value of the wrong type fails
            // only where the caller uses it as T.
            return service == null ? null : (T) service;
        }
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, serviceClass});
    }

    public static class SingletonHolder {
        public transient static volatile IpChange $ipChange;
        /**
         * The holder class, and with it the instance, is initialized on the first call to
         * getInstance; the JVM does this once, even under concurrent calls.
         */
        private static final ServiceLocator INSTANCE = new ServiceLocator();

        public static ServiceLocator getInstance() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? INSTANCE : (ServiceLocator) ipChange.ipc$dispatch("a.()Ltb/etx;", new Object[0]);
        }
    }
}
