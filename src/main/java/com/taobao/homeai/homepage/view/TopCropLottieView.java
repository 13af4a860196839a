/*
 * Scales the Lottie drawable to the view's width, anchored at the top-left corner, each time the
 * view's frame is set.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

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
     * Before the frame is applied, sets a uniform scale of view width over intrinsic drawable
     * width around the origin. For example, a 1080-wide view with a 540-wide drawable gives scale
     * 2, and the height scales by the same factor. Without a drawable the matrix is left
     * unchanged.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        final Drawable d = getDrawable();
        if (d != null) {
            Matrix matrix = getImageMatrix();
            float scale;
            final int viewWidth = r - l;
            final int drawableWidth = d.getIntrinsicWidth();
            scale = (float) viewWidth / (float) drawableWidth;
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
