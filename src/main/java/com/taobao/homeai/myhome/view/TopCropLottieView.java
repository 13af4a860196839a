/*
 * Shows a Lottie animation scaled to fill the view's width, anchored at the top-left so that any
 * extra height is cut off at the bottom.
 */
package com.taobao.homeai.myhome.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * desc : 顶部裁切LottieView
 */
public class TopCropLottieView extends LottieAnimationView {


    public TopCropLottieView(Context context) {
        super(context);
    }

    public TopCropLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopCropLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on each layout, and the matrix is set before super.setFrame so that the new bounds use
     * it.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // Example: a 1080 px frame and a drawable 540 px wide give scale 2, pivoted at 0,0.
            float scale = (r - l) / (float) getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
