/*
 * Prefetches conversation head images for the items just past the visible part of a RecyclerView,
 * in the direction of scrolling. Scroll callbacks pick a start position and a direction. preload
 * then builds an index window of up to maxPreload items, trims off what the previous window
 * (lastStart/lastEnd) already covered, and asks PreloadModelProvider for each item. Each prefetch
 * handle is queued, so a fling or a change of direction can cancel every pending request.
 * onFirstLoaded acts only when firstTouch is true.
 */
package com.taobao.message.ui.category.optimization;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.category.view.conversation.ConversationViewObject;
import com.taobao.phenix.intf.c;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConversationHeadPreloader implements ConversationRecyclerViewPreloadListener.OnScrollListener {
    private static final String TAG = "ConversationHeadPreloader";
    private final int maxPreload;
    private PreloadModelProvider preloadModelProvider;
    private Set<String> successSet;
    private int totalItemCount;
    /**
     * Stays -1 until a first load or scroll records a position, so any later visible index
     * compares as a forward scroll.
     */
    private int lastFirstVisible = -1;
    private int lastEnd;
    private int lastStart;
    private boolean isIncreasing = true;

    private ArrayList<c> queue;

    public ConversationHeadPreloader(int maxPreload, PreloadModelProvider preloadModelProvider) {
        this.maxPreload = maxPreload;
        this.preloadModelProvider = preloadModelProvider;
        successSet = new HashSet<>();
        queue = new ArrayList<>(maxPreload);
    }

    @Override
    public void onFirstLoaded(RecyclerView rv, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean firstTouch) {
       if(firstTouch) {
           this.totalItemCount = totalItemCount;
           preload(firstVisibleItem+visibleItemCount, true, false);
           lastFirstVisible = firstVisibleItem;
       }
    }

    @Override
    public boolean onScrollStateChanged(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int newState) {
        // Pending requests are cancelled and
        // the last window is forgotten during a fling.
        if(newState == RecyclerView.SCROLL_STATE_SETTLING) {
            cancelAll();
            lastEnd = 0;
            // With these values the Math.max/Math.min trimming in preload has no effect, so after
            // a fling the next window is requested in full.
            lastStart = Integer.MAX_VALUE;
            return false;
        }
        this.totalItemCount = totalItemCount;
        // Once the provider reports the end, the window runs backwards from the first visible item
        // with isEnd set, which skips the lastStart trimming.
        if (preloadModelProvider.isEnd(firstVisibleItem + visibleItemCount)) {
            preload(firstVisibleItem, false, true);
        } else if (firstVisibleItem > lastFirstVisible) {
            preload(firstVisibleItem + visibleItemCount, true, false);
        } else if (firstVisibleItem < lastFirstVisible) {
            preload(firstVisibleItem, false, false);
        }
        lastFirstVisible = firstVisibleItem;
        return true;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {

    }

    private void preload(int position, boolean increasing, boolean isEnd) {
        // Queued requests were for the opposite direction, so they are cancelled before the new
        // window starts.
        if(this.isIncreasing != increasing) {
            this.isIncreasing = increasing;
            cancelAll();
        }

        // Example: position 10 with maxPreload 5 gives limit 15 when scrolling forward and limit 5
        // when scrolling backward.
        preload(position, position+(increasing?maxPreload:(-maxPreload)), isEnd);
    }

    private void cancelAll() {
        for(int i=0;i<queue.size(); i++) {
            queue.get(i).a();
        }
        queue.clear();
    }

    private void preload(int position, int limit, boolean isEnd) {
        int startIndex;
        int endIndex;
        if(position < limit) {
            // Skips items the previous forward window already requested. Example: lastEnd 15,
            // position 12, limit 17 fetches only 15 and 16.
            startIndex = Math.max(lastEnd, position);
            endIndex = limit;
        } else {
            if(isEnd) {
                startIndex = limit;
                endIndex = position;
            } else {
                startIndex = limit;
                // Example: lastStart 5, position 8, limit 3 trims endIndex to 5 and fetches 4 and
                // 3.
                endIndex = Math.min(lastStart, position);
            }
        }
        // Clamps the window to [0, totalItemCount]. A window that ends up empty or inverted makes
        // both loops run zero times.
        startIndex = Math.max(0, startIndex);
        startIndex = Math.min(totalItemCount, startIndex);
        endIndex = Math.min(totalItemCount, endIndex);
        if(position<limit) {
            for (int i = startIndex; i < endIndex; i++) {
                ItemViewObject model = preloadModelProvider.getPreloadItems(i);
                preloadItem(model, i);
            }
        } else {
            // Walks backwards so the items nearest the visible area are requested first.
            for (int i = endIndex-1; i >= startIndex; i--) {
                ItemViewObject model = preloadModelProvider.getPreloadItems(i);
                preloadItem(model, i);
            }
        }
        // The window is recorded even when it was empty. That recorded window is what the next
        // call trims against.
        lastStart =startIndex;
        lastEnd =endIndex;
    }

    private void preloadItem(@Nullable ItemViewObject itemViewObject, int position) {
        if(itemViewObject !=null && itemViewObject instanceof ConversationViewObject) {
            ConversationViewObject item = (ConversationViewObject) itemViewObject;
            // Empty head URLs are skipped. Values starting with "F#" are first resolved through
            // ItemViewObject.getAssetString.
            if(!successSet.contains(item.headPic) && !TextUtils.isEmpty(item.headPic)) {
                String headUrl = item.headPic;
                if(item.headPic.startsWith("F#")) {
                    headUrl = ItemViewObject.getAssetString(item.headPic, Env.getApplication());
                }
                c p = ConversationHeadOptimizationHelper.getInstance().preFetchHeadImage(headUrl, null,
                        null);

                // Only non-null handles are queued, because cancelAll calls a() on every entry in
                // the queue.
                if(p!=null) queue.add(p);
            }
        }
    }

    public interface PreloadModelProvider {
        /**
         * 是否到头，如果向下滚动，到头后就不再预加载了
         * @param lastFirstVisiableItem
         */
        boolean isEnd(int lastFirstVisiableItem);

        /**
         * 返回 position 处需要预加载的数据
         * @param position
         */
        @NonNull
        ItemViewObject getPreloadItems(int position);
    }
}
