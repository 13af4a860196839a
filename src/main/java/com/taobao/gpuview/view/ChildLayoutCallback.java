/*
 * Per-child callback that GravityLayout.onLayout passes to forEachChild. accept() casts each child
 * to BaseView2 and calls layoutChildWithGravity with the six stored ints in constructor order.
 * That method reads them as (l, clientLeft, r, t, clientTop, b), so their positions, not the field
 * names, decide what they mean.
 */
package com.taobao.gpuview.view;

import app.core.Callback2;

public final class ChildLayoutCallback implements Callback2 {

    private final int childLeft;
    private final int childTop;
    private final int childRight;
    private final int childBottom;
    private final int width;
    private final int height;

    private final GravityLayout layout;

    public ChildLayoutCallback(GravityLayout layout, int childLeft, int childTop, int childRight, int childBottom, int width, int height) {
        this.layout = layout;
        this.childLeft = childLeft;
        this.childTop = childTop;
        this.childRight = childRight;
        this.childBottom = childBottom;
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(Object value) {
        BaseView2 childView = (BaseView2) value;
        layout.layoutChildWithGravity(childLeft, childTop, childRight, childBottom, width, height, childView);
    }

}
