// Stand-in for vlayout's layout manager (com.alibaba.android.vlayout.VirtualLayoutManager): lays the cells out in one vertical list and keeps the host's layout hooks (a).
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    private com.alibaba.android.vlayout.extend.b viewLifeCycleListener;
    private com.alibaba.android.vlayout.extend.c performanceMonitor;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public void a(com.alibaba.android.vlayout.extend.b listener) {
        this.viewLifeCycleListener = listener;
    }

    public void a(com.alibaba.android.vlayout.extend.c monitor) {
        this.performanceMonitor = monitor;
    }
}
