// Stand-in for vlayout's layout manager (com.alibaba.android.vlayout.VirtualLayoutManager): lays the cells out in one vertical list, keeps the host's layout hooks (a), whether it may scroll vertically (a(boolean)) and its layout helpers, held by the helper finder (a(List)); `b` is the holder that tells whether its cell is shown.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    private com.alibaba.android.vlayout.extend.b viewLifeCycleListener;
    private com.alibaba.android.vlayout.extend.c performanceMonitor;
    private boolean canScrollVertically = true;
    private final i helperFinder = new i();

    /** A holder that tells whether its cell is shown (the layout manager's cache check). */
    public interface b {
        boolean a();
    }

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public void a(com.alibaba.android.vlayout.extend.b listener) {
        this.viewLifeCycleListener = listener;
    }

    public void a(com.alibaba.android.vlayout.extend.c monitor) {
        this.performanceMonitor = monitor;
    }

    /** Whether the list may scroll vertically (a page locks it while it shows something over it). */
    public void a(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    /** Sets the layout helpers, kept by the helper finder. */
    public void a(java.util.List<c> helpers) {
        helperFinder.a(helpers);
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
