// Stand-in for com.taobao.message.zhouyi.databinding.util.POJOBuilder, a class that the first commit uses and holds in no file of its package, written from its callers: Turns a plain data object into a view model's fields: each instance field, its own class's and its superclasses', under "$" and its name; an observable field is taken as it is, any other value is wrapped in an OBField.
package com.taobao.message.zhouyi.databinding.util;

import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.OBField;
import com.taobao.message.zhouyi.databinding.support.ViewModelPOJO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns a plain data object into a view model's fields: each instance field, its own class's and
 * its superclasses', under "$" and its name; an observable field is taken as it is, any other value
 * is wrapped in an OBField.
 */
public class POJOBuilder {
    public static ViewModelPOJO build(Object pojo) {
        ViewModelPOJO vmpojo = new ViewModelPOJO(pojo);
        if (pojo == null) {
            return vmpojo;
        }
        for (Class<?> c = pojo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || vmpojo.containField(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(pojo);
                    if (value instanceof IObserableField) {
                        vmpojo.put("$" + field.getName(), (IObserableField) value);
                    } else {
                        vmpojo.addField(field.getName(), value);
                    }
                } catch (Exception ignored) {
                    // a field that can't be read is left out
                }
            }
        }
        return vmpojo;
    }
}
