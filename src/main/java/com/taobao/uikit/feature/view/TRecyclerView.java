package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The UI kit's list view: a RecyclerView that the pages extend and lay out as a plain list.
 */
public class TRecyclerView extends RecyclerView {

    public TRecyclerView(Context context) {
        super(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a UI kit feature (smooth scrolling...) to this list. */
    public void addFeature(com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature feature) {
        feature.setHost(this);
    }
}
