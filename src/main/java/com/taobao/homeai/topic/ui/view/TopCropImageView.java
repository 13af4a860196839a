/*
 * Shows its image scaled to fill the view's width and anchored at the top-left corner, so any
 * extra height is cut off at the bottom.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.taobao.homeai.view.widgets.TPImageView;

/**
 * 顶部裁剪ImageView
 */


public class TopCropImageView extends TPImageView {

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor selects MATRIX scaling so that the matrix set in setFrame is the one
        // used for drawing.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // For example, a view 1080 wide and a 540 by 800 image give a factor of 2, so the
            // image is drawn 1080 by 1600 from the top and the part below the view's height is cut
            // off.
            float scaleFactor = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            // The matrix is applied before super.setFrame, so the new frame is drawn with the new
            // scale.
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
