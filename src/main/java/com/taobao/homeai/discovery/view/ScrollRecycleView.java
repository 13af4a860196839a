/*
 * A recycler view that only forwards its two constructors to the base class and keeps all
 * inherited scrolling and layout behaviour.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.feature.view.TRecyclerView;

public class ScrollRecycleView extends TRecyclerView {
    private int[] mOffsetInWindow = new int[2];

    public ScrollRecycleView(Context context) {
        super(context);
    }


    public ScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
