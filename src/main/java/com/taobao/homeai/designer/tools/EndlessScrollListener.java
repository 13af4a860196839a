/*
 * Calls onLoadMore with a rising page number when a RecyclerView with a LinearLayoutManager is
 * scrolled to its end. State kept across scroll events marks a load as pending, and after each
 * request no new one fires until the adapter's item count grows.
 */
package com.taobao.homeai.designer.tools;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public transient static volatile IpChange $ipChange;

    private int pageCount = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so nothing fires until the list first holds items; with previousTotal at 0, the
     * first nonzero count clears it.
     */
    private boolean loading = true;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (null != ($ipChange = EndlessScrollListener.$ipChange)) {
            $ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, dx, dy});
        } else {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // A pending load counts as finished only when the item count grows; if a load adds no
            // items, loading stays true and no further pages are requested.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Fires when the rest of the list fits on screen: with 20 items, 5 children visible
            // and the first visible at 15, 20 - 5 <= 15, so a page is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                // pageCount starts at 0, so the first call passes 1.
                pageCount++;
                onLoadMore(pageCount);
                loading = true;
            }
        }

    }

    // Routes patched calls to the superclass implementation by method signature hash
    public static Object ipc$super(EndlessScrollListener listener, String signature, Object... args) throws InstantReloadException {
        switch (signature.hashCode()) {
            case 806944192:
                listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/taobao/homeai/designer/tools/d"));
        }
    }

    public abstract void onLoadMore(int current_page);

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
