package com.taobao.tools.looker.float_view;

/**
 * Where a floating window sits and how far it may grow (the float_view's short-named `b`), in
 * pixels: its position and size, the content width it was last shown with, the screen it lies on,
 * the bounds of its zoom and its height-to-width ratio. Written from FloatView, which reads and
 * updates these fields.
 */
public class FloatViewParams {
    public int x;
    public int y;
    public int width;
    public int height;
    public int contentWidth;
    public int viewMargin;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public int bottomBarHeight;
    public int maxWidth;
    public int minWidth;
    public float ratio = 1.0f;
}
