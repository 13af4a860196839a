// Stand-in for the DinamicX engine's widget node (com.taobao.android.dinamicx.widget.DXWidgetNode): a node of a template's widget tree: its user id, view and children, and the hooks the engine calls to clone, create, render, measure and fill it; a node is also the builder (t) of its kind.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DXWidgetNode implements t {

    /** A measure spec's parts (b is its size). */
    public static class DXMeasureSpec {
        public static int b(int measureSpec) {
            return View.MeasureSpec.getSize(measureSpec);
        }

        /** The spec's mode. */
        public static int a(int measureSpec) {
            return View.MeasureSpec.getMode(measureSpec);
        }
    }

    /** The view tag under which a node's view keeps its node. */
    public static final int TAG_WIDGET_NODE = 0x7f0a1001;

    private com.taobao.android.dinamicx.q runtimeContext;
    private DXWidgetNode parent;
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
        child.parent = this;
    }

    /** The context of the render this node belongs to; null until the engine renders it. */
    public com.taobao.android.dinamicx.q getDXRuntimeContext() {
        return runtimeContext;
    }

    public void setDXRuntimeContext(com.taobao.android.dinamicx.q runtimeContext) {
        this.runtimeContext = runtimeContext;
    }

    /** The node this one was cloned from when the tree is flattened; this node itself here. */
    public DXWidgetNode getReferenceNode() {
        return this;
    }

    public boolean isFlatten() {
        return false;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getSuggestedMinimumWidth() {
        return 0;
    }

    public int getSuggestedMinimumHeight() {
        return 0;
    }

    /** The size a measure spec allows for a wanted size, as View.resolveSize. */
    public static int resolveSize(int size, int measureSpec) {
        return View.resolveSize(size, measureSpec);
    }

    public int getCornerRadius() {
        return 0;
    }

    public void onSetStringAttribute(long key, String value) {
    }

    public void onSetIntAttribute(long key, int value) {
    }

    public void onSetDoubleAttribute(long key, double value) {
    }

    public int getDefaultValueForIntAttr(long key) {
        return 0;
    }

    public double getDefaultValueForDoubleAttr(long key) {
        return 0;
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /** An event of this node (or one its children pass up); false lets it go on to the parent. */
    public boolean onEvent(app.media.BaseValue event) {
        return false;
    }

    /** Raises an event: this node handles it first, then each parent up the tree. */
    public void postEvent(app.media.BaseValue event) {
        for (DXWidgetNode node = this; node != null; node = node.parent) {
            if (node.onEvent(event)) {
                return;
            }
        }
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

    @Override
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
