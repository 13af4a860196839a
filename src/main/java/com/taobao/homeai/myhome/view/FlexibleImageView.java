/*
 * Image view that, after the normal measurement, enlarges the measured size proportionally when it
 * is below the minimum width or height. This happens only when a drawable is set and
 * adjustViewBounds is on. The scale is limited by the max width and height, and any positive
 * layout width or height overrides the computed value.
 */
package com.taobao.homeai.myhome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.taobao.homeai.view.widgets.TPImageView;

/**
 * adjustViewBounds 时按最小宽高等比放大图片
 */

public class FlexibleImageView extends TPImageView {

    public FlexibleImageView(Context context) {
        super(context);
    }

    public FlexibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only on API levels above 16; on others the superclass measurement stands.
        if (Build.VERSION.SDK_INT > 16) {
            Drawable d = getDrawable();

            final boolean isAdjustViewBounds = getAdjustViewBounds();
            final int maxWidth = getMaxWidth();
            final int maxHeight = getMaxHeight();
            final int vWidth = getMeasuredWidth();
            final int vHeight = getMeasuredHeight();
            final int minWidth = Math.max(getMinimumWidth(), getSuggestedMinimumWidth());
            final int minHeight = Math.max(getMinimumHeight(), getSuggestedMinimumHeight());

            if (d != null && isAdjustViewBounds) {
                int width;
                int height;
                // Each ratio is the factor needed to reach the minimum on that axis, or 1 when the
                // measured size already meets it.
                final float widthRatio = vWidth < minWidth ? (float) minWidth / vWidth : 1;
                final float heightRatio = vHeight < minHeight ? (float) minHeight / vHeight : 1;

                // The larger factor wins so that both minimums are met. For example, 100x50
                // measured with minimums 150 and 60 gives factors 1.5 and 1.2, and 1.5 scales it
                // to 150x75.
                float ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

                if (ratio > 1.0) {
                    width = (int) Math.ceil(vWidth * ratio);
                    height = (int) Math.ceil(vHeight * ratio);


                    // Clamps to the max width and shrinks height by the same proportion in integer
                    // math; the height clamp below can then shrink width again.
                    if (width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }

                    if (height > maxHeight) {
                        width = width * maxHeight / height;
                        height = maxHeight;
                    }

                    // 重新一下图片的大小
                    ViewGroup.LayoutParams curParams = getLayoutParams();
                    // Positive layout sizes win over the computed ones; MATCH_PARENT and
                    // WRAP_CONTENT are negative and leave the computed values.
                    if (curParams != null) {
                        if (curParams.width > 0) {
                            width = curParams.width;
                        }
                        if (curParams.height > 0) {
                            height = curParams.height;
                        }
                    }
                    // Reached only when scaling was needed; otherwise the superclass dimensions
                    // remain.
                    setMeasuredDimension(width, height);
                }
            }
        }
    }


}
