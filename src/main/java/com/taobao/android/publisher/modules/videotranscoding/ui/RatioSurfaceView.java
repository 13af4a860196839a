/*
 * Sizes a SurfaceView to the width-to-height ratio given to setRatio, fitting it inside a box
 * whose height is 1.5 times the exact width from the parent. If no positive ratio is set, or if
 * either dimension is not exact, the normal SurfaceView measuring is used.
 */
package com.taobao.android.publisher.modules.videotranscoding.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.media.PublishLog;

public class RatioSurfaceView extends SurfaceView {
    /**
     * Width divided by height; -1, or any value at or below zero, means no ratio, so onMeasure
     * falls back to the default.
     */
    private float mRatio = -1f;

    public RatioSurfaceView(Context context) {
        super(context);
    }

    public RatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY && widthMode == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // fit the ratio inside a box of width x (width * 3 / 2)
            int height = width * 3 / 2;
            int targetWidth = width;
            int targetHeight = height;
            // The box is width/height = 2/3. For example, with width 1080 the box is 1080x1620
            // (0.667). A ratio of 0.5 is narrower than the box, so the width becomes 1620*0.5 =
            // 810. A ratio of 1.778 is wider, so the height becomes 1080/1.778 = 607.
            if (width / (height * 1f) > mRatio) {
                targetWidth = (int) (height * mRatio);
                targetHeight = height;
            } else {
                targetHeight = (int) (width / mRatio);
                targetWidth = width;
            }
            setMeasuredDimension(targetWidth, targetHeight);
            PublishLog.debug("RatioSurfaceView", String.format("heightMode=%d,height=%d,widthMode=%d,width=%d", heightMode, height, widthMode, width));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        // An unchanged value skips requestLayout, so repeated calls cause no remeasure.
        if (ratio == mRatio) {
            return;
        }
        mRatio = ratio;
        requestLayout();
    }
}
