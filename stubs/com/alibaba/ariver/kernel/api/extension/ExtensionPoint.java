// Stand-in for the mini-app kernel's extension point (com.alibaba.ariver.kernel.api.extension.ExtensionPoint): makes the caller of every extension registered for a point and node; the extensions are those the manifests taken in by ManifestLoader name for the point (each made once; a call goes to each, the last one's answer returned); with none, a nullable point is null and any other answers each call with its type's default.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;

import com.alibaba.ariver.integration.ManifestLoader;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionPoint<T extends Extension> {
    private static final Map<String, Object> MADE = new ConcurrentHashMap<>();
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
        final List<Object> extensions = registered();
        if (!extensions.isEmpty()) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Object answer = null;
                for (Object extension : extensions) {
                    try {
                        answer = method.invoke(extension, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                return answer;
            }));
        }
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

    /** The extensions the loaded manifests name for this point, each made once. */
    private List<Object> registered() {
        List<Object> extensions = new ArrayList<>();
        for (ExtensionMetaInfo info : ManifestLoader.getExtensions()) {
            if (info.extensionPoints == null || !info.extensionPoints.contains(type.getName())) {
                continue;
            }
            Object extension = MADE.get(info.extensionClass);
            if (extension == null) {
                try {
                    extension = Class.forName(info.extensionClass).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                MADE.put(info.extensionClass, extension);
            }
            if (type.isInstance(extension) && !extensions.contains(extension)) {
                extensions.add(extension);
            }
        }
        return extensions;
    }
}
