/*
 * Reads and writes a named field of an object by reflection, forcing access so that private fields
 * work too.
 */
package com.taobao.homeai.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Looks only at fields declared by obj's own runtime class, not its superclasses. Any failure
     * is printed and returns null, which cannot be told apart from a field that holds null; obj
     * must not be null.
     */
    public static Object getPrivateField(Object obj, String field) {
        Class<?> mClazz = obj.getClass();
        Field mField = null;
        Object mReturnObject = null;
        try {
            mField = mClazz.getDeclaredField(field);
            mField.setAccessible(true);
            mReturnObject = mField.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mReturnObject;
    }

    /**
     * Uses the same lookup as getPrivateField; a missing field, a value of the wrong type or any
     * other failure is printed and leaves the object unchanged.
     */
    public static void setPrivateField(Object obj, String field, Object value) {
        Class<?> mClazz = obj.getClass();
        Field mField = null;
        try {
            mField = mClazz.getDeclaredField(field);
            mField.setAccessible(true);
            mField.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
