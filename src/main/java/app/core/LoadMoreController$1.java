/*
 * Scroll listener that drives paging for a LoadMoreController. While the list scrolls it records
 * the furthest last-visible position seen. Once scrolling stops, it asks the listener for the next
 * page if that position reaches the end of the list and no load is already running.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.taobao.homeai.search.base.SearchActionListener;

public class LoadMoreController$1 extends RecyclerView.OnScrollListener
{

    public final LoadMoreController owner;
    public final SearchLayoutManager layoutManager;

    public LoadMoreController$1(LoadMoreController owner, SearchLayoutManager layoutManager)
    {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. With 20 items and a recorded position of 19,
        // 19 + 1 >= 20 fires; a recorded position of 0 never fires.
        if(i == 0)
        {
            Log.e("loadMore", (new StringBuilder()).append("lastVisiblePosition:").append(LoadMoreController.getLastVisiblePosition(owner)).append(" getItemCount:").append(owner.getItemCount()).toString());
            if(LoadMoreController.getLastVisiblePosition(owner) != 0 && LoadMoreController.getLastVisiblePosition(owner) + 1 >= owner.getItemCount() && !LoadMoreController.isLoading(owner))
            {
                LoadMoreController.setLoading(owner, true);
                if(LoadMoreController.getListener(owner) instanceof SearchActionListener && LoadMoreController.getLoadState(owner) != 2)
                {
                    ((SearchActionListener)LoadMoreController.getListener(owner)).loadMore();
                    Log.e("loadMore", " onLoadMore");
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        int ai[] = layoutManager.findLastVisibleItemPositions(null);
        int k = ai.length;
        for(int l = 0; l < k; l++)
        {
            int position = ai[l];
            if(position > LoadMoreController.getLastVisiblePosition(owner))
                LoadMoreController.setLastVisiblePosition(owner, position);
        }
    }

}
