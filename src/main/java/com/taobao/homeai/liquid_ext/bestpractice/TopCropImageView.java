/*
 * Scales its drawable through a matrix so the image fills the view's width and stays anchored at
 * the top-left, cutting off whatever extends below. Every constructor switches to the MATRIX scale
 * type so that the matrix set in setFrame is used.
 */
package com.taobao.homeai.liquid_ext.bestpractice;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.homeai.view.widgets.TPImageView;

public class TopCropImageView extends TPImageView {
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // Example: a frame 1080px wide and a drawable 540px wide give a scale of 2 on both
            // axes from the origin. A 540x400 image becomes 1080x800, and anything past the view's
            // height is cut off at the bottom.
            float scale = (r - l) / (float) getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
