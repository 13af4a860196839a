package app.core;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.taobao.homeai.search.base.SearchHelper.SearchActionListener;

import app.media.InfiniteScrollAdapter;
import app.media.SafeStaggeredLayoutManager;

/**
 * Scroll listener that asks for the next page once scrolling stops with the last item in view.
 */
public class LoadMoreController$1 extends RecyclerView.OnScrollListener
{

    public final InfiniteScrollAdapter owner;
    public final SafeStaggeredLayoutManager layoutManager;

    public LoadMoreController$1(InfiniteScrollAdapter owner, SafeStaggeredLayoutManager layoutManager)
    {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once per fling or drag, not on
        // every scroll frame.
        if(i == 0)
        {
            Log.e("loadMore", (new StringBuilder()).append("lastVisiblePosition:").append(InfiniteScrollAdapter.getLastVisiblePosition(owner)).append(" getItemCount:").append(owner.getItemCount()).toString());
            // Position 0 is excluded, so an empty or untouched list never triggers. The loading
            // flag blocks repeat requests until it is cleared.
            if(InfiniteScrollAdapter.getLastVisiblePosition(owner) != 0 && InfiniteScrollAdapter.getLastVisiblePosition(owner) + 1 >= owner.getItemCount() && !InfiniteScrollAdapter.isLoading(owner))
            {
                InfiniteScrollAdapter.setLoading(owner, true);
                if(InfiniteScrollAdapter.getListener(owner) instanceof SearchActionListener && InfiniteScrollAdapter.getLoadState(owner) != 2)
                {
                    ((SearchActionListener)InfiniteScrollAdapter.getListener(owner)).loadMore();
                    Log.e("loadMore", " onLoadMore");
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        // One last-visible position per span. The largest one is kept, and the stored value only
        // ever grows here.
        int ai[] = layoutManager.findLastVisibleItemPositions(null);
        int k = ai.length;
        for(int l = 0; l < k; l++)
        {
            int position = ai[l];
            if(position > InfiniteScrollAdapter.getLastVisiblePosition(owner))
                InfiniteScrollAdapter.setLastVisiblePosition(owner, position);
        }
    }

}
