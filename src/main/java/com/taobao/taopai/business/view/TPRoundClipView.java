/*
 * View that fills its whole bounds with a rounded rectangle in a settable colour, using a corner
 * radius of 4dp converted to pixels. It measures itself from the width and height fields plus
 * padding unless the parent gives an exact size.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.DisplayUtils2;

public class TPRoundClipView extends View {

    public static transient volatile IpChange $ipChange;
    /**
     * Anti-aliased fill paint; its colour is the one drawn and the one returned by getColor.
     */
    private Paint mPaint = new Paint();
    private int width;
    private int height;
    /**
     * Corner radius in pixels, fixed in the constructor from 4dp.
     */
    private int radius;

    public TPRoundClipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        radius = DisplayUtils2.dpToPx(context, 4);
    }

    public void setColor(int color) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setColor.(I)V", new Object[]{this, color});
            return;
        }
        mPaint.setColor(color);
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public int getColor() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getColor.()I", new Object[]{this})).intValue();
        }
        return mPaint.getColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        super.onDraw(canvas);

        // The rectangle covers the full view size and ignores padding.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // 第二个参数是x半径，第三个参数是y半径
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int measureWidth;
        int measureHeight;

        // With an EXACTLY spec the parent's size wins and the width field is not used.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSpecSize;
        } else {
            // width keeps its default of 0, so for a non-exact spec the result is the padding
            // alone: padding 8 + 8 gives 16, capped at the spec size under AT_MOST.
            measureWidth = width + getPaddingLeft() + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                measureWidth = Math.min(measureWidth, widthSpecSize);
            }
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSpecSize;
        } else {
            // Same rule as the width: height plus vertical padding, capped under AT_MOST.
            measureHeight = height + getPaddingTop() + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                measureHeight = Math.min(measureHeight, heightSpecSize);
            }
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    // 供热修复运行时调用父类方法
    public static Object ipc$super(TPRoundClipView view, String s, Object... os) throws InstantReloadException {
        // Only one method name hash is handled; every other name throws InstantReloadException.
        if (s.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/view/TPRoundClipView"));
        }
        view.super$onDraw((Canvas) os[0]);
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
