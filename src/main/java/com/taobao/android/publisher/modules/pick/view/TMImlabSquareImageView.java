/*
 * Image view that measures itself square when its width is fixed and its height is not. The height
 * is set to the width, capped by the parent's limit when the height mode is AT_MOST.
 */
package com.taobao.android.publisher.modules.pick.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 描述：正方形ImageView
 */
public class TMImlabSquareImageView extends TUrlImageView {
    public TMImlabSquareImageView(Context context) {
        super(context);
    }

    public TMImlabSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TMImlabSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width EXACTLY 300 with height AT_MOST 200 gives 300x200; with height
            // UNSPECIFIED it gives 300x300.
            int height = width;
            if (heightMode == MeasureSpec.AT_MOST) {
                int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
                height = Math.min(width, parentHeight);
            }
            setMeasuredDimension(width, height);
        } else {
            // Any other mode pair, such as both EXACTLY or width AT_MOST, keeps the parent class's
            // measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
