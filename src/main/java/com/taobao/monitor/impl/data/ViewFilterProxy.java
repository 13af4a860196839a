/*
 * A shared ViewFilter that forwards accept and getWeight to a replaceable delegate, answering
 * false and 0 while no delegate is set. Callers use the single INSTANCE and change its behaviour
 * through setDelegate.
 */
package com.taobao.monitor.impl.data;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewFilterProxy implements ViewFilter {

    public static transient volatile IpChange $ipChange;

    public static final ViewFilterProxy INSTANCE = new ViewFilterProxy();

    /**
     * Null until setDelegate runs, so both filter methods check it on every call.
     */
    private ViewFilter delegate;

    /**
     * Returns this so the call can be chained on INSTANCE; passing null brings back the false and
     * 0 defaults.
     */
    public ViewFilterProxy setDelegate(ViewFilter delegate) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.delegate = delegate;
            return this;
        }
        return (ViewFilterProxy) ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/k;)Lcom/taobao/monitor/impl/data/q;", new Object[]{this, delegate});
    }

    @Override
    public boolean accept(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return delegate != null ? delegate.accept(view) : false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/View;)Z", new Object[]{this, view})).booleanValue();
    }

    @Override
    public int getWeight(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return delegate != null ? delegate.getWeight(view) : 0;
        }
        return ((Number) ipChange.ipc$dispatch("c.(Landroid/view/View;)I", new Object[]{this, view})).intValue();
    }

}
