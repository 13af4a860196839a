/*
 * Calls the abstract onLoadMore when a RecyclerView with a LinearLayoutManager stops scrolling
 * with its last item fully visible after a downward scroll. onScrolled stores the direction of the
 * latest scroll delta in scrollingDown, and onScrollStateChanged reads that flag when the state
 * changes. The check therefore relies on scroll deltas arriving before the idle transition.
 * Subclasses supply the loading work.
 */
package com.taobao.android.publisher.common.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 上拉加载监听类
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * When set, each overridden method passes its name and arguments to this object and skips its
     * own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Holds only the direction of the most recent onScrolled delta, so a later zero or negative dy
     * clears it.
     */
    private boolean scrollingDown = false;
    private int scrollDistance = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Fires only on IDLE, only when the last adapter position is completely visible, and
            // only after downward movement. With no items both positions are -1, so scrollingDown
            // alone decides. The flag stays true until the next onScrolled, so another idle
            // transition at the bottom calls onLoadMore again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1) && scrollingDown) {// 滑动到底部，符合加载条件
                onLoadMore();// 加载数据的方法  
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the content moved toward the end of the list. For example, dy=12
        // sets the flag true, while dy=0 or dy=-5 sets it false.
        scrollingDown = (dy > 0);
    }

    /**
     * Picks the private super$ helper by the hash of the method name and unboxes the arguments
     * from os. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(LoadMoreScrollListener listener, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != 806944192) {
            if (hashCode != 2142696127) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/widget/a"));
            }
            listener.super$onScrollStateChanged((RecyclerView) os[0], ((Number) os[1]).intValue());
            return null;
        }
        listener.super$onScrolled((RecyclerView) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue());
        return null;
    }

    public abstract void onLoadMore();

    /**
     * Lets ipc$super reach the superclass method, which a static method cannot call through super.
     */
    private void super$onScrollStateChanged(RecyclerView p0, int p1) {
        super.onScrollStateChanged(p0, p1);
    }

    private void super$onScrolled(RecyclerView p0, int p1, int p2) {
        super.onScrolled(p0, p1, p2);
    }
}
