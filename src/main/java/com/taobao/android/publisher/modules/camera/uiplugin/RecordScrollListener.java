/*
 * Adds up the horizontal scroll distance of the effect list since it last came to rest. The
 * plugin's arrow button is shown only while that total is above 100 px.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecordScrollListener extends RecyclerView.OnScrollListener {
    public final RecordEditPlugin plugin;

    public RecordScrollListener(RecordEditPlugin plugin) {
        this.plugin = plugin;
    }

    private int scrollOffset;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Resetting at rest does not hide the arrow at once. After a 150 px fling it stays
            // visible until the next scroll event, for example 10 px, brings the total to 10.
            scrollOffset = 0;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollOffset += dx;
        if (scrollOffset > 100) {
            RecordEditPlugin.arrowButtonOf(plugin).setVisibility(View.VISIBLE);
        } else {
            RecordEditPlugin.arrowButtonOf(plugin).setVisibility(View.INVISIBLE);
        }
    }
}
