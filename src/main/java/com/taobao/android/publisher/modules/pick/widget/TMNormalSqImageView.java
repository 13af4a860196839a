/*
 * A URL-loading image view that measures itself square when the width is exact and the height is
 * not, and otherwise keeps the parent's measurement.
 */
package com.taobao.android.publisher.modules.pick.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 宽度确定时按宽度测量为正方形
 */

public class TMNormalSqImageView extends TUrlImageView {
    public TMNormalSqImageView(Context context) {
        super(context);
    }

    public TMNormalSqImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMNormalSqImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode              = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode        = MeasureSpec.getMode(heightMeasureSpec);
        // Width 400 exact with height UNSPECIFIED measures 400x400.
        if (mode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int widthSize  = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = widthSize;
            // An AT_MOST height caps the result: width 400 with at most 250 gives 400x250, which
            // is not square.
            if (heightMode == MeasureSpec.AT_MOST) {
                int specHeight = MeasureSpec.getSize(heightMeasureSpec);
                heightSize = Math.min(widthSize, specHeight);
            }
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // An exact height, or a width that is not exact, leaves sizing to the parent
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
