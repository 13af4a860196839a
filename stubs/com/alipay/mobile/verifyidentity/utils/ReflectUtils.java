// Stand-in for the verify SDK's reflection helper (com.alipay.mobile.verifyidentity.utils.ReflectUtils): calls a class's static method by name, null when it can't.
package com.alipay.mobile.verifyidentity.utils;

import java.lang.reflect.Method;

public class ReflectUtils {

    public static Object invokeStaticMethod(String className, String methodName) {
        return invokeStaticMethod(className, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
