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
}
