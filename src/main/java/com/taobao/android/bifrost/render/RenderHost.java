/*
 * Base for the object that gives a renderer its list view and its data request. The three view
 * methods return null unless a subclass overrides them or the $ipChange hook answers, and every
 * subclass must implement getRequest. TBRender prefers getRecyclerView, falls back to getListView
 * plus wrapAdapter only when that returns null, and caches getRequest's result for later loads.
 */
package com.taobao.android.bifrost.render;

import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ICacheEntry;

/**
 * 容器实体，进行一些基础属性抽象
 */
public abstract class RenderHost {

    public static transient volatile IpChange $ipChange;

    /**
     * Returning null here sends TBRender down the ListView path, so a host must override this or
     * getListView, or construction throws.
     */
    public RecyclerView getRecyclerView() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("a.()Landroid/support/v7/widget/RecyclerView;", new Object[]{this});
        }

        return null;
    }

    /**
     * Used only on the ListView path to turn the RecyclerView adapter into a ListAdapter; with
     * this default the ListView would receive null.
     */
    @Deprecated
    public ListAdapter wrapAdapter(RecyclerView.Adapter adapter) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ListAdapter) ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$Adapter;)Landroid/widget/ListAdapter;", new Object[]{this, adapter});
        }

        return null;
    }

    public ListView getListView() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ListView) ipChange.ipc$dispatch("b.()Landroid/widget/ListView;", new Object[]{this});
        }

        return null;
    }

    /**
     * Called once by TBRender.init; the entry is cached under the render key and read back by
     * load().
     */
    public abstract ICacheEntry getRequest();

}
