// Stand-in for the mini-app kernel's proxy registry (com.alibaba.ariver.kernel.common.RVProxy): the mini-app engine that registers the proxies (set) is not rebuilt, so get finds what a host has set (or makes, once, what a manifest handed over as a lazy getter), else the class a proxy interface names by @DefaultImpl (made once, as the kernel makes it), else none; a missing proxy is told to the printer a host sets.
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();
    private static volatile Printer printer;

    private static final Map<Class<?>, LazyGetter> LAZY = new ConcurrentHashMap<>();

    /** Makes a proxy when it is first asked for. */
    public interface LazyGetter {
        Object get();
    }

    /** Told of each proxy asked for and not set. */
    public interface Printer {
        void print(String message);
    }

    public static <T> T get(Class<T> type) {
        Object proxy = PROXIES.get(type);
        if (proxy == null) {
            proxy = makeLazy(type);
        }
        if (proxy == null) {
            proxy = makeDefault(type);
        }
        Printer current = printer;
        if (proxy == null && current != null) {
            current.print("no proxy set for " + type.getName());
        }
        return type.cast(proxy);
    }

    private static synchronized Object makeDefault(Class<?> type) {
        Object proxy = PROXIES.get(type);
        DefaultImpl defaultImpl = type.getAnnotation(DefaultImpl.class);
        if (proxy == null && defaultImpl != null) {
            try {
                proxy = Class.forName(defaultImpl.value()).getDeclaredConstructor().newInstance();
                PROXIES.put(type, proxy);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return proxy;
    }

    private static synchronized Object makeLazy(Class<?> type) {
        Object proxy = PROXIES.get(type);
        LazyGetter getter = LAZY.get(type);
        if (proxy == null && getter != null) {
            proxy = getter.get();
            if (proxy != null) {
                PROXIES.put(type, proxy);
                LAZY.remove(type);
            }
        }
        return proxy;
    }

    /** Hands over a getter that makes the proxy of the type when it is first asked for. */
    public static void setLazy(Class<?> type, LazyGetter getter) {
        PROXIES.remove(type);
        if (getter == null) {
            LAZY.remove(type);
        } else {
            LAZY.put(type, getter);
        }
    }

    public static <T> void set(Class<T> type, T proxy) {
        LAZY.remove(type);
        if (proxy == null) {
            PROXIES.remove(type);
        } else {
            PROXIES.put(type, proxy);
        }
    }

    public static Printer getPrinter() {
        return printer;
    }

    public static void setPrinter(Printer newPrinter) {
        printer = newPrinter;
    }
}
