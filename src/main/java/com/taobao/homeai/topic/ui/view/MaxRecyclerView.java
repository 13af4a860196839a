/*
 * Lets a recycler view grow to the full height of all its items rather than scroll within a
 * bounded height.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * Description : 一个直接撑开的RV
 */


public class MaxRecyclerView extends TRecyclerView {

    private int[] mOffsetInWindow = new int[2];

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec keeps below
        // its two mode bits, so the height is in effect unbounded.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightMeasureSpec);
        String tag = getId() +"   onMeasure";
    }
}
