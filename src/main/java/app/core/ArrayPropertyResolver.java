package app.core;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Reads a property of an array or a List: "length"/"size" gives the count, a number gives the
 * element at that index (null when out of range).
 */
public class ArrayPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object target, Class<?> cls, String property) {
        return cls.isArray() || target instanceof List;
    }

    @Override
    public Object resolve(Object target, Class<?> cls, String property) {
        int count = cls.isArray() ? Array.getLength(target) : ((List) target).size();
        if ("length".equals(property) || "size".equals(property)) {
            return count;
        }
        int index;
        try {
            index = Integer.parseInt(property.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= count) {
            return null;
        }
        return cls.isArray() ? Array.get(target, index) : ((List) target).get(index);
    }
}
