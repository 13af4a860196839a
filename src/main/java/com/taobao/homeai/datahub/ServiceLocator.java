/*
 * Process-wide registry that maps a class key to a single Component2 instance, held in a
 * ConcurrentHashMap inside one holder-created instance. DataHubManager registers its services here
 * in init and looks them up by class afterwards.
 */
package com.taobao.homeai.datahub;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

import app.core.Component2;

public class ServiceLocator {
    public static transient volatile IpChange $ipChange;
    private ConcurrentHashMap<Class, Component2> serviceMap = new ConcurrentHashMap<>();
    private ServiceLocator() {
    }
    public static ServiceLocator getInstance() {
        if (null!= $ipChange){
            return (ServiceLocator)$ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/datahub/c;", new Object[0]);
        }
        return ServiceLocator.ServiceLocatorHolder.instance;
    }

    public <T extends Component2> T getService(Class<T> serviceClass) {
        if (null!= $ipChange){
            return (T) $ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ltb/ckn;", new Object[]{this,serviceClass});
        }
        // Returns null when nothing is registered for the class. The cast is unchecked.
        return (T) serviceMap.get(serviceClass);
    }

    public <T extends Component2> void registerService(Class<T> key, T value) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/Class;Ltb/ckn;)V", new Object[]{this,key,value});
            return;
        }
        // Registering the same key again replaces the previous instance. ConcurrentHashMap rejects
        // a null key or value with NullPointerException.
        serviceMap.put(key, value);
    }

    public static class ServiceLocatorHolder {
        public static ServiceLocator instance = new ServiceLocator();
    }
}
