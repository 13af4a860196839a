/*
 * A one-shot listener that CategoryClickListener attaches for its smooth scroll. When the list
 * goes idle, it snaps the target filter to the list's left edge, removes itself and reattaches the
 * plugin's regular CategoryScrollListener.
 */
package com.taobao.android.publisher.modules.newedit.base.plugins;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class CategoryScrollToListener extends RecyclerView.OnScrollListener {
    private final int index;
    private final CategoryClickListener clickListener;

    public CategoryScrollToListener(CategoryClickListener clickListener, int index) {
        this.clickListener = clickListener;
        this.index = index;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Aligns the target filter flush with the start of the list, so the first filter of
            // the tapped category sits at the left edge.
            clickListener.plugin.getLayoutManagerOf().scrollToPositionWithOffset(index, 0);
            clickListener.plugin.getFilterList().removeOnScrollListener(this);
            clickListener.plugin.getFilterList().addOnScrollListener(clickListener.plugin.getScrollListener());
        }
    }
}
