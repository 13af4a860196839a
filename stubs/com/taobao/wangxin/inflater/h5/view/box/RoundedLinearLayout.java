// Stand-in for com.taobao.wangxin.inflater.h5.view.box.RoundedLinearLayout, a class that the first commit uses and holds in no file of its package, written from its callers: A LinearLayout whose background and children are clipped to a rectangle with rounded corners of the given radius (in pixels; 0 draws square corners).
package com.taobao.wangxin.inflater.h5.view.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose background and children are clipped to a rectangle with rounded corners of
 * the given radius (in pixels; 0 draws square corners).
 */
public class RoundedLinearLayout extends LinearLayout {

    private float mRadius;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedLinearLayout(Context context) {
        super(context);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
