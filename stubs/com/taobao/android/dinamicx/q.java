// Stand-in for the DinamicX engine's runtime context (com.taobao.android.dinamicx.q): the root view (o), its context (j), the view that raised an event (q) and the template's name (d).
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;

public class q {
    private final DXRootView root;
    private final View source;

    public q(DXRootView root, View source) {
        this.root = root;
        this.source = source;
    }

    public DXRootView o() {
        return root;
    }

    public Context j() {
        return root.getContext();
    }

    public View q() {
        return source;
    }

    public String d() {
        return root.templateName;
    }
}
