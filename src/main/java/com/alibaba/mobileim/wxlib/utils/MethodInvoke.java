/*
 * Calls static methods named by string through reflection. Each class is resolved with
 * Class.forName once and kept in a shared map keyed by class name, so later calls skip that
 * lookup. Two variants swallow every reflective failure: one returns the invoked method's result
 * or null, the other returns nothing. The third lets each exception reach the caller. All three
 * use getDeclaredMethod on the named class, so inherited methods are not found.
 */
package com.alibaba.mobileim.wxlib.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 方法反射执行
 */
public class MethodInvoke {
    public static transient volatile IpChange $ipChange;
    /**
     * Entries are never removed. Two threads resolving the same name at once both call forName,
     * and the later put simply overwrites the earlier one.
     */
    private static Map<String, Class<?>> classCache = new ConcurrentHashMap(4);

    public static Object invokeObjectStaticMethod(String className, String methodName, Class[] parameterTypes, Object... args) {
        Class<?> cls = classCache.get(className);
        Object obj = null;
        if (cls == null) {
            try {
                cls = Class.forName(className);
                classCache.put(className, cls);
            } catch (ClassNotFoundException e) {
                // A missing class returns null without printing a stack trace, unlike the failures
                // below.
                return obj;
            }
        }
        try {
            Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
            if (!declaredMethod.isAccessible()) {
                declaredMethod.setAccessible(true);
            }
            // The receiver is null because the target is static. A void target also yields null,
            // so null cannot tell a failure from a method that returns nothing.
            return declaredMethod.invoke(null, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return obj;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return obj;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return obj;
        }
    }

    public static void invokeVoidStaticMethod(String className, String methodName, Class[] parameterTypes, Object... args) {
        Class<?> cls = classCache.get(className);
        if (cls == null) {
            try {
                cls = Class.forName(className);
                classCache.put(className, cls);
            } catch (ClassNotFoundException e) {
                return;
            }
        }
        try {
            Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
            // Accessibility is forced on every call here, even when it is already set.
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(null, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void invokeVoidStaticMethodWithException(String className, String methodName, Class[] parameterTypes, Object... args) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> cls = classCache.get(className);
        if (cls == null) {
            cls = Class.forName(className);
            classCache.put(className, cls);
        }
        // Nothing here calls setAccessible, so invoking a non-public method throws
        // IllegalAccessException to the caller.
        cls.getDeclaredMethod(methodName, parameterTypes).invoke(null, args);
    }
}
