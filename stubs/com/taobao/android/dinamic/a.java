// Stand-in for the Dinamic template engine's registry (com.taobao.android.dinamic.a): the one instance that keeps the template functions by name and the DinamicX bridge handed to it.
package com.taobao.android.dinamic;

import java.util.HashMap;
import java.util.Map;

import app.core.BaseParser;

public class a {

    private static final a INSTANCE = new a();
    private final Map<String, BaseParser> parsers = new HashMap<>();
    private com.taobao.android.dinamicx.a dinamicX;

    public static a a() {
        return INSTANCE;
    }

    public void a(com.taobao.android.dinamicx.a bridge) {
        this.dinamicX = bridge;
    }

    public void a(String name, BaseParser parser) {
        parsers.put(name, parser);
    }

    public BaseParser b(String name) {
        return parsers.get(name);
    }

    private final Map<String, Map<String, com.taobao.android.dinamic.dinamic.DinamicEventHandler>> moduleEventHandlers = new HashMap<>();
    private final Map<String, Map<String, BaseParser>> moduleParsers = new HashMap<>();

    /** An event handler by name within one module's templates. */
    public void a(String module, String name, com.taobao.android.dinamic.dinamic.DinamicEventHandler handler) throws com.taobao.android.dinamic.exception.DinamicException {
        Map<String, com.taobao.android.dinamic.dinamic.DinamicEventHandler> handlers = moduleEventHandlers.get(module);
        if (handlers == null) {
            handlers = new HashMap<>();
            moduleEventHandlers.put(module, handlers);
        }
        handlers.put(name, handler);
    }

    /** A template function by name within one module's templates. */
    public void a(String module, String name, BaseParser parser) throws com.taobao.android.dinamic.exception.DinamicException {
        Map<String, BaseParser> moduleMap = moduleParsers.get(module);
        if (moduleMap == null) {
            moduleMap = new HashMap<>();
            moduleParsers.put(module, moduleMap);
        }
        moduleMap.put(name, parser);
    }
}
