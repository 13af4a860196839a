// Stand-in for the DinamicX engine's widget node (com.taobao.android.dinamicx.widget.DXWidgetNode): a node of a template's widget tree: its user id, view and children, and the hooks the engine calls to clone, create, render, measure and fill it.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DXWidgetNode {

    /** A measure spec's parts (b is its size). */
    public static class DXMeasureSpec {
        public static int b(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }
    }

    private int measuredWidth;
    private int measuredHeight;
    private boolean layoutRequested;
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

    public DXWidgetNode build(Object tag) {
        return new DXWidgetNode();
    }

    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        userId = oldNode.userId;
    }

    public View onCreateView(Context context) {
        return new View(context);
    }

    public void onRenderView(Context context, View view) {
    }

    public void onBindEvent(Context context, View view, long eventId) {
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DXMeasureSpec.b(widthMeasureSpec), DXMeasureSpec.b(heightMeasureSpec));
    }

    public final void setMeasuredDimension(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }



    public void onSetListAttribute(long key, JSONArray list) {
    }

    /** Asks the engine to measure this node again. */
    public void requestLayout() {
        layoutRequested = true;
    }
}
