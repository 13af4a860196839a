// Stand-in for a Weex component's laid-out place (com.taobao.weex.ui.action.GraphicPosition): its top, bottom, left and right edges in pixels.
package com.taobao.weex.ui.action;

public class GraphicPosition {
    private float top;
    private float bottom;
    private float left;
    private float right;

    public GraphicPosition(float top, float bottom, float left, float right) {
        update(top, bottom, left, right);
    }

    public void update(float top, float bottom, float left, float right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public float getTop() {
        return top;
    }

    public float getLeft() {
        return left;
    }
}
