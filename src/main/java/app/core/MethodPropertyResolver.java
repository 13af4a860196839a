package app.core;

import java.lang.reflect.Method;

/**
 * Reads a property through a public no-argument getter: getName(), isName() or name().
 */
public class MethodPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object target, Class<?> type, String name) {
        return findGetter(type, name) != null;
    }

    @Override
    public Object resolve(Object target, Class<?> type, String name) {
        Method method = findGetter(type, name);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method findGetter(Class<?> cls, String name) {
        if (name.length() == 0) {
            return null;
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String candidate : new String[]{"get" + suffix, "is" + suffix, name}) {
            try {
                Method method = cls.getMethod(candidate);
                if (method.getReturnType() != void.class) {
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }
}
