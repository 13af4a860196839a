package com.taobao.android.dinamicx.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Rounds a view's corners: the canvas is clipped to a rounded rectangle of the view's size before
 * the view draws, and restored after.
 */
public class ClipRadiusHandler {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];
    private boolean rounded;

    public void setRadius(View view, float radius) {
        setCornerRadii(view, radius, radius, radius, radius);
    }

    public void setCornerRadii(View view, float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        rounded = false;
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = Math.max(0, corners[i]);
            rounded |= corners[i] > 0;
        }
        view.invalidate();
    }

    /** True when no corner is rounded, so the view draws as it is. */
    public boolean isPlain() {
        return !rounded;
    }

    public void beforeDraw(View view, Canvas canvas) {
        canvas.save();
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }

    public void afterDraw(View view, Canvas canvas) {
        canvas.restore();
    }
}
