package com.taobao.homeai.discovery.banner.loopbanner;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * One dot (or the moving pill) of IHomeCircleIndicator: its shape drawable placed at x/y with a
 * size and an alpha; the indicator translates the canvas to x/y and draws it.
 */
public class IndicatorTabItem {
    private final ShapeDrawable drawable;
    private Paint paint;
    private float x;
    private float y;
    private float width;
    private float height;

    public IndicatorTabItem(ShapeDrawable drawable) {
        this.drawable = drawable;
    }

    public ShapeDrawable getDrawable() {
        return drawable;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The drawable is resized with the item, drawn from the item's own origin. */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        drawable.getShape().resize(width, height);
        drawable.setBounds(0, 0, (int) width, (int) height);
    }

    /** 0 (hidden) to 1 (opaque). */
    public void setAlpha(float alpha) {
        drawable.setAlpha((int) (alpha * 255));
    }
}
