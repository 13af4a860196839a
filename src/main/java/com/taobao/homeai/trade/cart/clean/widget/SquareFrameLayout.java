/*
 * Makes a frame layout measure itself, and its children, as a square whose side is the smaller of
 * the two bounded sizes. Width and height candidates are worked out separately from their measure
 * modes; if either mode is unbounded, the layout measures normally instead.
 */
package com.taobao.homeai.trade.cart.clean.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // -1 marks an UNSPECIFIED mode, which neither case matches.
        int size = -1;
        switch (widthModel) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the candidate is also capped by the other dimension, e.g. width at
                // most 400 with height 300 gives 300.
                size = Math.min(widthSize, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                size = widthSize;
                break;
        }
        int height = -1;
        switch (heightModel) {
            case MeasureSpec.AT_MOST:
                height = Math.min(widthSize, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        // Fall back to the normal measurement unless both dimensions are bounded
        if (size == -1 || height == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // E.g. width exactly 500 and height at most 800 give candidates 500 and 500, so both
            // specs become exactly 500.
            int spec = MeasureSpec.makeMeasureSpec(Math.min(size, height), MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        }
    }
}
