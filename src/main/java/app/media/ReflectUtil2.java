package app.media;

import java.lang.reflect.Field;

/**
 * Reads fields by name through reflection, one step after another: on(x).field("a").field("b").get().
 * A class stands for its static fields, an object for its instance fields.
 */
public class ReflectUtil2 {
    private final Object target;
    private final Class<?> type;

    private ReflectUtil2(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    public static ReflectUtil2 on(Class<?> cls) {
        return new ReflectUtil2(null, cls);
    }

    public static ReflectUtil2 on(Object object) {
        return new ReflectUtil2(object, object.getClass());
    }

    /**
     * The named field's value, looked up in the class and its superclasses.
     */
    public ReflectUtil2 field(String name) throws ReflectiveOperationException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                Object value = f.get(target);
                return value == null ? new ReflectUtil2(null, f.getType()) : on(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object get() {
        return target;
    }
}
