package app.core;

import java.lang.reflect.Field;

/**
 * Reads a property from a field of that name, declared by the class or one of its superclasses.
 */
public class FieldPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object target, Class<?> cls, String property) {
        return findField(cls, property) != null;
    }

    @Override
    public Object resolve(Object target, Class<?> cls, String property) {
        Field field = findField(cls, property);
        if (field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(target);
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
