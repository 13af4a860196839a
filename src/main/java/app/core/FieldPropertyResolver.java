package app.core;

import java.lang.reflect.Field;

/**
 * Reads a property from a field of that name, declared by the class or one of its superclasses.
 */
public class FieldPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object obj, Class<?> cls, String str) {
        return findField(cls, str) != null;
    }

    @Override
    public Object resolve(Object obj, Class<?> cls, String str) {
        Field field = findField(cls, str);
        if (field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
