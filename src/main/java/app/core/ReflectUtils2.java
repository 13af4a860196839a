/*
 * Small reflection helpers that force access before reading or writing a field or calling a
 * no-argument constructor.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ReflectUtils2 {
    public static transient volatile IpChange $ipChange;

    public static boolean setFieldIfChanged(Object target, Field field, Object lastValue, Object finalValue) throws IllegalAccessException {
        // Compares by reference and not with equals, so two equal but distinct objects still cause
        // a write; the boolean tells whether a write happened.
        if (lastValue == finalValue) {
            return false;
        }
        field.setAccessible(true);
        field.set(target, finalValue);
        return true;
    }

    public static <T extends Object> T getFieldValue(Object target, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        // Unchecked cast: a wrong T only fails as a ClassCastException where the caller uses the
        // result.
        return (T) field.get(target);
    }

    /** A new instance of the class through its no-argument constructor, private or not. */
    public static Object newInstance(Class<?> cls) throws Exception {
        // Throws NoSuchMethodException when the class declares no constructor without arguments.
        java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
