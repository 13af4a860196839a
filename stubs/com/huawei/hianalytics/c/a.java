// Stand-in for com.huawei.hianalytics.c.a, a class that the first commit uses and holds in no file of its package, written from its callers: a device id, its kind (a) and its value (b).
package com.huawei.hianalytics.c;

public class a {
    private final b type;
    private final String value;

    public a(b type, String value) {
        this.type = type;
        this.value = value;
    }

    public b a() {
        return type;
    }

    public String b() {
        return value;
    }
}
