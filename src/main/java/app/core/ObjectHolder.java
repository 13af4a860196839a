/*
 * Wraps either a list or a map as a plain Object. The private constructors leave ofList and ofMap
 * as the only ways to build one, and callers cast getValue's result back themselves.
 */
package app.core;

import java.util.List;
import java.util.Map;

public class ObjectHolder {

    private Object value;

    private ObjectHolder(List<Object> value) {
        this.value = value;
    }

    private ObjectHolder(Map<String, Object> value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public static ObjectHolder ofList(List<Object> value) {
        return new ObjectHolder(value);
    }

    public static ObjectHolder ofMap(Map<String, Object> value) {
        return new ObjectHolder(value);
    }
}
