package com.alibaba.triver.jscworker;

/**
 * One named value handed to the JavaScriptCore runtime's native calls (written from
 * JSRuntimeBridge, which makes one per map entry and sets its key).
 */
public class JSCObject {
    public String key;
    public final Object value;

    public JSCObject(Object value) {
        this.value = value;
    }
}
