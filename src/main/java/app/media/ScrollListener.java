/*
 * Drives infinite scrolling for a RecyclerView by tracking how far the user has scrolled and
 * asking for more results when scrolling stops at the end. onScrolled raises the adapter's
 * lastVisiblePosition. onScrollStateChanged reads it when the list goes idle. Both share the
 * adapter's isLoading and loadState fields as a guard against repeated requests.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.taobao.homeai.search.base.SearchHelper;

public class ScrollListener extends RecyclerView.OnScrollListener {
    private final InfiniteScrollAdapter adapter;
    private final SafeStaggeredLayoutManager layoutManager;

    public ScrollListener(InfiniteScrollAdapter adapter, SafeStaggeredLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.e("loadMore", "lastVisiblePosition:" + adapter.lastVisiblePosition + " getItemCount:" + adapter.getItemCount());
            // Example: with 20 items and lastVisiblePosition 19, 19 + 1 >= 20 triggers. The
            // non-zero check stops a list that has never scrolled from requesting more.
            if (adapter.lastVisiblePosition != 0 && adapter.lastVisiblePosition + 1 >= adapter.getItemCount() && !adapter.isLoading) {
                // The flag is set before the loadState check, so it stays true even when that
                // check returns early.
                adapter.isLoading = true;
                if (adapter.listener instanceof SearchHelper.SearchActionListener) {
                    if (adapter.loadState == 2) {
                        return;
                    }
                    ((SearchHelper.SearchActionListener)adapter.listener).loadMore();
                    Log.e("loadMore"," onLoadMore");
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The layout manager returns one last-visible position per span. The maximum across spans
        // is kept, and the stored value only grows.
        int[] iPositions = layoutManager.findLastVisibleItemPositions(null);
        for(int iPos : iPositions) {
            if(iPos > adapter.lastVisiblePosition) {
                adapter.lastVisiblePosition = iPos;
            }
        }
    }
}
