// Stand-in for the mini-app JS engine's array handle (com.alipay.mobile.jsengine.v8.V8Array): the values a script passes, read by index.
package com.alipay.mobile.jsengine.v8;

import java.util.Arrays;
import java.util.List;

public class V8Array extends V8Object {
    private final List<Object> values;

    public V8Array(Object... values) {
        this.values = Arrays.asList(values);
    }

    public int length() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }
}
