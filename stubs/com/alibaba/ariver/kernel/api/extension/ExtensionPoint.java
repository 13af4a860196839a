// Stand-in for the mini-app kernel's extension point (com.alibaba.ariver.kernel.api.extension.ExtensionPoint): makes the caller of every extension registered for a point and node; the kernel's registry is not rebuilt and holds none, so a nullable point is null and any other answers each call with its type's default.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.reflect.Proxy;

public class ExtensionPoint<T extends Extension> {
    private final Class<T> type;
    private boolean nullable;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T extends Extension> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    /** The app or page whose extensions are asked. */
    public ExtensionPoint<T> node(Node node) {
        return this;
    }

    /** create gives null when no extension is registered. */
    public ExtensionPoint<T> nullable() {
        nullable = true;
        return this;
    }

    public T create() {
        if (nullable) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Class<?> r = method.getReturnType();
            if (!r.isPrimitive() || r == void.class) {
                return null;
            }
            return r == boolean.class ? Boolean.FALSE : r == char.class ? Character.valueOf((char) 0)
                    : r == long.class ? Long.valueOf(0) : r == float.class ? Float.valueOf(0) : r == double.class ? Double.valueOf(0)
                    : r == int.class ? Integer.valueOf(0) : r == short.class ? Short.valueOf((short) 0) : Byte.valueOf((byte) 0);
        }));
    }
}
