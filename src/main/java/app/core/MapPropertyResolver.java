package app.core;

import java.util.Map;

/**
 * Reads a property of a Map: the value under the name.
 */
public class MapPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object obj, Class<?> cls, String str) {
        return obj instanceof Map;
    }

    @Override
    public Object resolve(Object obj, Class<?> cls, String str) {
        return ((Map) obj).get(str);
    }
}
