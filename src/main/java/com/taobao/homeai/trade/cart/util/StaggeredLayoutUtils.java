/*
 * Finds the first visible item of a RecyclerView laid out by a StaggeredGridLayoutManager, either
 * as a View or as an adapter position. Both methods ask for the first visible position of each
 * span and use the entry for span 0.
 */
package com.taobao.homeai.trade.cart.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description: 对RecyclerView的瀑布流布局做一些封装
 */
public class StaggeredLayoutUtils {

    public static transient volatile IpChange $ipChange;

    public static View getFirstVisibleView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)Landroid/view/View;", new Object[]{recyclerView});
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null ||
                !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return null;
        }

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // Passing null makes the layout manager allocate a new array with one entry per span;
        // entry 0 belongs to the first span and need not be the smallest position across spans.
        int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
        if (firstPositions != null && firstPositions.length > 0) {
            // Gives null when that position has no attached view, for example when span 0 is empty
            // and reports NO_POSITION (-1).
            return layoutManager.findViewByPosition(firstPositions[0]);
        }
        return null;
    }

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)I", new Object[]{recyclerView})).intValue();
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null ||
                !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // A missing or non-staggered layout also yields 0, which callers cannot tell apart
            // from a list scrolled to the top.
            return 0;
        }
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
        if (firstPositions != null && firstPositions.length > 0) {
            // This can be -1 (NO_POSITION) when the first span has no visible item.
            return firstPositions[0];
        }
        return 0;
    }
}
