/*
 * A RecyclerView whose height can be capped. When a maximum is set, onMeasure replaces the
 * parent's height spec with an AT_MOST spec of that value, so the list wraps its content up to the
 * cap.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LimitedHeightRecycleView extends RecyclerView {

    /**
     * -1 means no cap, and the parent's spec is used unchanged.
     */
    private int mMaxHeight = -1;

    public LimitedHeightRecycleView(Context context) {
        super(context);
    }

    public LimitedHeightRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitedHeightRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec;

        if (mMaxHeight != -1) {
            // The parent's own constraint is discarded; for example, a max of 600 turns an EXACTLY
            // 1000 spec into at most 600.
            newHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            newHeightSpec = heightSpec;
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }

    /**
     * No layout is requested here, so a new cap takes effect at the next measure pass.
     */
    public void setMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }
}
