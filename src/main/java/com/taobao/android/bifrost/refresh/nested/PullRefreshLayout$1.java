/*
 * Scroll listener that starts loading more items as the list nears its end. It reads and writes
 * PullRefreshLayout's package fields mIsLoading, mEnablePreload and mLastPosition, and calls
 * onLoad when it triggers.
 */
package com.taobao.android.bifrost.refresh.nested;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.Coded;

public class PullRefreshLayout$1 extends RecyclerView.OnScrollListener {

    public static transient volatile IpChange $ipChange;

    public final /* synthetic */ PullRefreshLayout layout;

    public PullRefreshLayout$1(PullRefreshLayout pullRefreshLayout) {
        this.layout = pullRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IpChange $ipChange = PullRefreshLayout$1.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", this, recyclerView, new Integer(dx), new Integer(dy));
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Does nothing while a load is running, while load-more is off, or on calls with no
        // vertical movement.
        if (this.layout.mIsLoading || !this.layout.mEnableLoadMore || dy == 0) {
            return;
        }
        // The value of getCode() on the layout manager is taken as the current position; the cast
        // throws if the layout manager does not implement Coded.
        int currentPosition = ((Coded) this.layout.mRecyclerView.getLayoutManager()).getCode();
        int totalCounts = this.layout.mRecyclerView.getAdapter().getItemCount();
        // With preload on, loading starts early: with 20 items and mPreLoadCount 5 it triggers at
        // position 14. With preload off it triggers only at 19, the last index.
        if (currentPosition + (this.layout.mEnablePreload ? this.layout.mPreLoadCount : 0) >= totalCounts - 1) {
            // Stops a second load from starting at the same position as the previous trigger.
            if (currentPosition == this.layout.mLastPosition) {
                return;
            }
            this.layout.mIsLoading = true;
            // Preload stays off until loadCompleted turns it back on, so in the meantime the next
            // trigger waits for the last item.
            this.layout.mEnablePreload = false;
            this.layout.mLastPosition = currentPosition;
            this.layout.onLoad();
        }
    }

    /**
     * Only one hash is recognised, and it runs super.onScrolled; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(PullRefreshLayout$1 listener, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != 806944192) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/bifrost/refresh/nested/PullRefreshLayout$1"));
        }
        listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
        return null;
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
