/*
 * Reads or writes a field by reflection after making it accessible.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ReflectUtils {
    
    public static transient volatile IpChange $ipChange;

    public static boolean setFieldIfChanged(Object target, Field field, Object oldValue, Object newValue) throws IllegalAccessException {
        // Compares by reference, so an equal but distinct object is still written; the result
        // tells whether a write happened.
        if (oldValue == newValue) {
            return false;
        }
        field.setAccessible(true);
        field.set(target, newValue);
        return true;
    }

    public static <T> T getFieldValue(Object target, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        // Unchecked cast; a wrong T fails where the caller uses the result.
        return (T) field.get(target);
    }
}
