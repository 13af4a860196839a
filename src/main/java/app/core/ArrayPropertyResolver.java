package app.core;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Reads a property of an array or a List: "length"/"size" gives the count, a number gives the
 * element at that index (null when out of range).
 */
public class ArrayPropertyResolver implements PropertyResolver {

    @Override
    public boolean canResolve(Object obj, Class<?> cls, String str) {
        return cls.isArray() || obj instanceof List;
    }

    @Override
    public Object resolve(Object obj, Class<?> cls, String str) {
        int count = cls.isArray() ? Array.getLength(obj) : ((List) obj).size();
        if ("length".equals(str) || "size".equals(str)) {
            return count;
        }
        int index;
        try {
            index = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= count) {
            return null;
        }
        return cls.isArray() ? Array.get(obj, index) : ((List) obj).get(index);
    }
}
