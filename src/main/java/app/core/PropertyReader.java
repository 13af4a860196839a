/*
 * Reads a named property from any object by trying a fixed, ordered list of resolvers: map, array,
 * method, then field. readProperty asks each resolver whether it can handle the target's runtime
 * class and name, and returns what the first willing one resolves. A null target or name, or no
 * willing resolver, yields null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class PropertyReader {
    public static transient volatile IpChange $ipChange = null;
    private static List<PropertyResolver> resolvers = new ArrayList(4);

    static {
        // Registration order is lookup priority, so a Map target is read as a map before methods
        // or fields are tried.
        resolvers.add(new MapPropertyResolver());
        resolvers.add(new ArrayPropertyResolver());
        resolvers.add(new MethodPropertyResolver());
        resolvers.add(new FieldPropertyResolver());
    }

    // Returns the value from the first resolver that accepts the target, or null if none does.
    public static Object readProperty(Object target, String name) {
        Object value = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{target, name});
        } else if (target == null || name == null) {
            return value;
        } else {
            Class<?> declaringClass = target.getClass();
            for (PropertyResolver resolver : resolvers) {
                if (resolver.canResolve(target, declaringClass, name)) {
                    value = resolver.resolve(target, declaringClass, name);
                    break;
                }
            }
            return value;
        }
    }
}
