// Stand-in for a Weex component's laid-out size (com.taobao.weex.ui.action.GraphicSize): its width and height in pixels.
package com.taobao.weex.ui.action;

public class GraphicSize {
    private float width;
    private float height;

    public GraphicSize(float width, float height) {
        update(width, height);
    }

    public void update(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
