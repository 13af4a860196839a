// Stand-in for vlayout's view pool wrapper (com.alibaba.android.vlayout.extend.a_2): a recycled-view pool that keeps its holders in the pool it wraps.
package com.alibaba.android.vlayout.extend;

import android.support.v7.widget.RecyclerView;

public class a_2 extends RecyclerView.RecycledViewPool {
    private final RecyclerView.RecycledViewPool inner;

    public a_2(RecyclerView.RecycledViewPool inner) {
        this.inner = inner;
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        return inner.getRecycledView(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        inner.putRecycledView(scrap);
    }
}
