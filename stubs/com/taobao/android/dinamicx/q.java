// Stand-in for the DinamicX engine's runtime context (com.taobao.android.dinamicx.q): the root view (o), its context (j), the view that raised an event (q), the data the template is filled with (d), the widget node it renders (c) and the template's event handlers by id (h).
package com.taobao.android.dinamicx;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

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

    private JSONObject data;
    private DXWidgetNode node;

    public q(DXRootView root, View source, JSONObject data, DXWidgetNode node) {
        this(root, source);
        this.data = data;
        this.node = node;
    }

    public JSONObject d() {
        return data;
    }

    public DXWidgetNode c() {
        return node;
    }

    private final LongSparseArray<aa> eventHandlers = new LongSparseArray<>();

    public LongSparseArray<aa> h() {
        return eventHandlers;
    }
}
