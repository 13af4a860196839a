// Stand-in for com.taobao.wangxin.inflater.flex.view.image.RoundImageView, a class that the first commit uses and holds in no file of its package, written from its callers: An image of a flex template, clipped to rounded corners of the given border radius (in pixels).
package com.taobao.wangxin.inflater.flex.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image of a flex template, clipped to rounded corners of the given border radius (in pixels).
 */
public class RoundImageView extends ImageView {

    private float mBorderRadius;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setBorderRadius(float radius) {
        mBorderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBorderRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
