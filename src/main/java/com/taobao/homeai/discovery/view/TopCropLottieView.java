/*
 * An animation view that scales its drawable to the view's width, anchored at the top-left corner,
 * each time its frame is set.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.graphics.Matrix;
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

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // Example: a 1080-pixel-wide frame and a 540-pixel intrinsic width give scale 2, used
            // on both axes so the aspect ratio holds; the matrix is set before the base class
            // applies the frame.
            float scale = (float) (r - l) / getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
