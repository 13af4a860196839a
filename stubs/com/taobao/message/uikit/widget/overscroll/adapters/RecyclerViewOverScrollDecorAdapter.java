// Stand-in for com.taobao.message.uikit.widget.overscroll.adapters.RecyclerViewOverScrollDecorAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: A list as the over-scroll effect sees it: its view, and whether it stands at its first or its last row (where a further drag over-scrolls).
package com.taobao.message.uikit.widget.overscroll.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list as the over-scroll effect sees it: its view, and whether it stands at its first or its
 * last row (where a further drag over-scrolls).
 */
public class RecyclerViewOverScrollDecorAdapter {

    private final RecyclerView mRecyclerView;

    public RecyclerViewOverScrollDecorAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public View getView() {
        return mRecyclerView;
    }

    public boolean isInAbsoluteStart() {
        return !mRecyclerView.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !mRecyclerView.canScrollVertically(1);
    }
}
