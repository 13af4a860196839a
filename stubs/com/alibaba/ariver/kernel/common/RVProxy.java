// Stand-in for the mini-app kernel's proxy registry (com.alibaba.ariver.kernel.common.RVProxy): the mini-app engine that registers the proxies (set) is not rebuilt, so get finds only what a host has set, none by default; a missing proxy is told to the printer a host sets.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();
    private static volatile Printer printer;

    /** Told of each proxy asked for and not set. */
    public interface Printer {
        void print(String message);
    }

    public static <T> T get(Class<T> type) {
        Object proxy = PROXIES.get(type);
        Printer current = printer;
        if (proxy == null && current != null) {
            current.print("no proxy set for " + type.getName());
        }
        return type.cast(proxy);
    }

    public static <T> void set(Class<T> type, T proxy) {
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
