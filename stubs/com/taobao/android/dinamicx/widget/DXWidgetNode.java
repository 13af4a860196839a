// Stand-in for the DinamicX engine's widget node (com.taobao.android.dinamicx.widget.DXWidgetNode): a node of a template's widget tree, its user id, its view and its children.
package com.taobao.android.dinamicx.widget;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DXWidgetNode {
    private String userId;
    private WeakReference<View> view;
    private final List<DXWidgetNode> children = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public WeakReference<View> getWRView() {
        return view;
    }

    public void setWRView(View v) {
        view = new WeakReference<>(v);
    }

    public void addChild(DXWidgetNode child) {
        children.add(child);
    }

    public DXWidgetNode queryWidgetNodeByUserId(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(userId)) {
            return this;
        }
        for (DXWidgetNode child : children) {
            DXWidgetNode found = child.queryWidgetNodeByUserId(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
