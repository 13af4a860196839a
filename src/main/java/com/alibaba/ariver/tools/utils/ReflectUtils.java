/*
 * Reflection helpers that look up a declared method by name, make it accessible and invoke it. Any
 * exception is printed and swallowed, and null is returned in its place, so a null result from the
 * method cannot be told apart from a failure.
 */
package com.alibaba.ariver.tools.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static transient volatile IpChange $ipChange;

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramArgs, Object[] paramValues) {
        try {
            // Only methods declared by cls itself are found, not inherited ones, and a null cls
            // throws inside the try and yields null.
            Method method = cls.getDeclaredMethod(methodName, paramArgs);
            method.setAccessible(true);
            return method.invoke(null, paramValues);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object receiver, String methodName, Class<?>[] paramArgs, Object[] paramValues) {
        try {
            Method method;
            // Null paramArgs selects the no-parameter overload. The search uses the receiver's
            // runtime class, so a method declared only in a superclass is not found.
            if (paramArgs != null) {
                method = receiver.getClass().getDeclaredMethod(methodName, paramArgs);
            } else {
                method = receiver.getClass().getDeclaredMethod(methodName);
            }
            method.setAccessible(true);
            return method.invoke(receiver, paramValues);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
