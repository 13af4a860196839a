/*
 * Finds the first visible item of a RecyclerView laid out by StaggeredGridLayoutManager, either as
 * its View or as its adapter position. Both methods ask the layout manager for the first visible
 * position in each span and use the entry for span 0. Any other layout manager, a null
 * RecyclerView or an empty result yields null or 0.
 */
package com.taobao.homeai.trade.cart.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerViewUtil {
    public static transient volatile IpChange $ipChange;

    public static View findFirstVisibleView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)Landroid/view/View;", new Object[]{recyclerView});
        } else if (recyclerView == null || recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return null;
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Passing null lets the layout manager allocate an array with one entry per span;
            // entry 0 is the first visible position of span 0, which need not be the lowest
            // position across spans.
            int[] findFirstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            if (findFirstVisibleItemPositions == null || findFirstVisibleItemPositions.length <= 0) {
                return null;
            }
            // findViewByPosition can still return null, for example when entry 0 is
            // RecyclerView.NO_POSITION because span 0 shows nothing.
            return staggeredGridLayoutManager.findViewByPosition(findFirstVisibleItemPositions[0]);
        }
    }

    public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)I", new Object[]{recyclerView})).intValue();
        } else if (recyclerView == null || recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // This fallback 0 is the same value as the first item's real position.
            return 0;
        } else {
            int[] findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            if (findFirstVisibleItemPositions == null || findFirstVisibleItemPositions.length <= 0) {
                return 0;
            }
            // This may be RecyclerView.NO_POSITION (-1) when span 0 has no visible item.
            return findFirstVisibleItemPositions[0];
        }
    }
}
