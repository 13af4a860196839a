// Stand-in for com.taobao.wangxin.inflater.flex.view.line.StyledLine, a class that the first commit uses and holds in no file of its package, written from its callers: A line of a flex template, drawn through the middle of the view: vertical (orientation 1) or horizontal (2), solid (style 4, the default) or dotted (style 3), in the given colour.
package com.taobao.wangxin.inflater.flex.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * A line of a flex template, drawn through the middle of the view: vertical (orientation 1) or
 * horizontal (2), solid (style 4, the default) or dotted (style 3), in the given colour.
 */
public class StyledLine extends View {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int STYLE_DOT = 3;
    public static final int STYLE_SOLID = 4;

    private int mOrientation = HORIZONTAL;
    private int mStyle = STYLE_SOLID;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StyledLine(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        invalidate();
    }

    public void setStyle(int style) {
        mStyle = style;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean vertical = mOrientation == VERTICAL;
        float thickness = vertical ? getWidth() : getHeight();
        mPaint.setStrokeWidth(thickness);
        mPaint.setPathEffect(mStyle == STYLE_DOT ? new DashPathEffect(new float[]{thickness * 2, thickness * 2}, 0) : null);
        if (vertical) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        } else {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
    }
}
