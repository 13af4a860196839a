// Stand-in for the mini-app JS engine's runtime (com.alipay.mobile.jsengine.v8.V8): the maker's V8 engine is not rebuilt, so no script runs; it keeps the Java methods registered under their global names.
package com.alipay.mobile.jsengine.v8;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class V8 extends V8Object {
    private final Map<String, JavaVoidCallback> methods = new ConcurrentHashMap<>();

    public void registerJavaMethod(JavaVoidCallback callback, String name) {
        methods.put(name, callback);
    }
}
