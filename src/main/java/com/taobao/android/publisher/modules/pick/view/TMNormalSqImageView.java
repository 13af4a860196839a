/*
 * Image view that makes its height equal its width when the width spec is EXACTLY and the height
 * spec is not. Under an AT_MOST height the result is clipped to that bound, so the view may come
 * out shorter than it is wide.
 */
package com.taobao.android.publisher.modules.pick.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 描述：正方形ImageView
 */
public class TMNormalSqImageView extends TUrlImageView {
    public TMNormalSqImageView(Context context) {
        super( context);
    }

    public TMNormalSqImageView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public TMNormalSqImageView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize( widthMeasureSpec );
            // Example: width EXACTLY 480 with height AT_MOST 320 gives 480x320; with height
            // UNSPECIFIED it gives 480x480.
            int height = width;
            if (heightMode == MeasureSpec.AT_MOST) {
                int parentHeight = MeasureSpec.getSize( heightMeasureSpec );
                height = Math.min( width, parentHeight );
            }

            this.setMeasuredDimension( width, height );
        } else {
            // An exact height or a non-exact width leaves measuring to the parent class unchanged.
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }

    }
}
