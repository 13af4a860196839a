// Stand-in for the UI kit's drag-to-refresh feature of a list (com.taobao.uikit.feature.features.DragToRefreshFeature): a drag of the list past its end tells the listener (onDragPositive), and past its start too once negative drags are enabled (onDragNegative), until the refresh is told complete; no header or footer is drawn.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DragToRefreshFeature extends AbsFeature<RecyclerView> {

    public interface OnDragToRefreshListener {
        void onDragPositive();

        void onDragNegative();
    }

    private final int orientation;
    private OnDragToRefreshListener listener;
    private boolean negativeDragEnabled;
    private boolean refreshing;

    public DragToRefreshFeature(Context context, int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setHost(RecyclerView host) {
        super.setHost(host);
        if (host == null) {
            return;
        }
        host.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state != RecyclerView.SCROLL_STATE_DRAGGING || refreshing || listener == null) {
                    return;
                }
                boolean vertical = orientation == RecyclerView.VERTICAL;
                boolean atEnd = vertical ? !view.canScrollVertically(1) : !view.canScrollHorizontally(1);
                boolean atStart = vertical ? !view.canScrollVertically(-1) : !view.canScrollHorizontally(-1);
                if (atEnd) {
                    refreshing = true;
                    listener.onDragPositive();
                } else if (atStart && negativeDragEnabled) {
                    refreshing = true;
                    listener.onDragNegative();
                }
            }
        });
    }

    public void enableNegativeDrag(boolean enable) {
        this.negativeDragEnabled = enable;
    }

    public void setOnDragToRefreshListener(OnDragToRefreshListener listener) {
        this.listener = listener;
    }

    public void onDragRefreshComplete() {
        this.refreshing = false;
    }
}
