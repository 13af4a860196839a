/*
 * Hides the activity's scroll tip view as soon as the user starts dragging the cover list, and
 * leaves it unchanged for every other scroll state.
 */
package com.taobao.taopai.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CoverScrollListener extends RecyclerView.OnScrollListener {
    private final ShareVideoCoverActivity activity;

    public CoverScrollListener(ShareVideoCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a drag matters here; nothing in this listener shows the tip again.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                activity.getScrollTipView().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
