// Stand-in for the DinamicX engine's result (com.taobao.android.dinamicx.p): the root view it made (a), and its error (a(), b() whether there is one).
package com.taobao.android.dinamicx;

public class p {
    public DXRootView a;
    private final Object error;

    public p(DXRootView view, Object error) {
        this.a = view;
        this.error = error;
    }

    public Object a() {
        return error;
    }

    public boolean b() {
        return error != null;
    }
}
