package app.core;

import java.util.Map;

/**
 * Reads a property of a Map: the value under the name.
 */
public class MapPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object target, Class<?> type, String name) {
        return target instanceof Map;
    }

    @Override
    public Object resolve(Object target, Class<?> type, String name) {
        return ((Map) target).get(name);
    }
}
