/*
 * Reflection and dex helpers: findUnderlying locates a field by name up a class hierarchy,
 * writeField uses it to assign a value on an object, and getClassesOfPackage lists class names
 * found in the app's own code file by prefix.
 */
package com.taobao.message.container.common.util;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Description: 反射工具类
 */

public class ReflectUtil {
    public static Field findUnderlying(Class<?> clazz, String fieldName) {
        while (true) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception ignored) {
            }
            // Any lookup failure moves one level up, so a subclass field shadows a same-named
            // superclass field; null comes back once the chain past Object runs out.
            clazz = clazz.getSuperclass();
            if (null == clazz) {
                return null;
            }
        }
    }

    public static void writeField(Object target, String name, Object value, boolean isSetAccessible) {
        Field field = findUnderlying(target.getClass(), name);
        if (null != field) {
            if (isSetAccessible) {
                field.setAccessible(true);
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取指定包名下的所有类名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 获取包名下所有类名
     */
    public static String[] getClassesOfPackage(Context context, String packageName) {
        ArrayList<String> classes = new ArrayList<>();
        try {
            String packageCodePath = context.getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);

            Enumeration<String> enumeration = df.entries();

            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // Plain prefix test: packageName "com.a" also matches classes under "com.ab".
                if (className.startsWith(packageName)) {
                    classes.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return classes.toArray(new String[classes.size()]);
    }

}
