/*
 * Lets a view model read its item position by asking the adapter given to set(); the position is
 * fetched on every get call, not stored.
 */
package com.taobao.message.zhouyi.databinding.support;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.model.IListAdapter;

/**
 * Holder enabling access to item position from a ViewModel instance
 */
public class PositionHolder {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public IListAdapter adapter;

    /**
     * Throws NullPointerException until set() has supplied an adapter.
     */
    public int get() {
        if (adapter == null) {
            throw new NullPointerException("PositionHolder's adpter is null !");
        }
        return adapter.itemPosition();
    }

    public void set(IListAdapter adapter) {
        this.adapter = adapter;
    }
}
