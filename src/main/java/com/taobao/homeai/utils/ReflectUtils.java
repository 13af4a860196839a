/*
 * Reads or writes a named field of an object by reflection, after setAccessible, and prints and
 * swallows any failure.
 */
package com.taobao.homeai.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static transient volatile IpChange $ipChange;

    public static Object getFieldValue(Object owner, String fieldName) {
        Object ret;
        Class ownerClass = owner.getClass();
        Field field = null;
        try {
            // getDeclaredField searches only the object's runtime class, so an inherited field is
            // not found. The getter then returns null and the setter does nothing.
            field = ownerClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            ret = field.get(owner);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    public static void setFieldValue(Object owner, String fieldName, Object value) {
        Class ownerClass = owner.getClass();
        Field field = null;
        try {
            field = ownerClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
