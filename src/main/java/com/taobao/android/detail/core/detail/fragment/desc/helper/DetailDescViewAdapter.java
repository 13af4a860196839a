/*
 * Acts as a ListView adapter whose every answer comes from a DescHolderManager set through
 * setDescRecyleEngine. The adapter keeps no data of its own: counts, items, ids, view types and
 * the row views are all delegated. The manager must be set before the list first queries the
 * adapter.
 */
package com.taobao.android.detail.core.detail.fragment.desc.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.DescHolderManager;

public class DetailDescViewAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setDescRecyleEngine is called; every adapter method dereferences it without a
     * check.
     */
    private DescHolderManager mDescRecyleEngine;

    /**
     * Replacing the manager does not call notifyDataSetChanged, so an attached list keeps its old
     * rows until it is notified.
     */
    public void setDescRecyleEngine(DescHolderManager descHolderManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setDescRecyleEngine.(Lcom/taobao/android/detail/core/detail/kit/view/holder/a;)V", new Object[]{this, descHolderManager});
            return;
        }
        this.mDescRecyleEngine = descHolderManager;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Throws NullPointerException if the list asks for a count before a manager has been
            // set.
            return this.mDescRecyleEngine.getCount();
        }
        return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mDescRecyleEngine.getItem(i);
        }
        return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mDescRecyleEngine.getItemId(i);
        }
        return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
    }

    /**
     * Under the BaseAdapter contract, every value from getItemViewType must lie from 0 up to one
     * less than this count, so the manager has to keep both answers consistent.
     */
    @Override
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mDescRecyleEngine.getViewTypeCount();
        }
        return ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mDescRecyleEngine.getItemViewType(i);
        }
        return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(i)})).intValue();
    }

    /**
     * The manager receives the recycled view and parent unchanged and decides whether to reuse the
     * view.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mDescRecyleEngine.getView(i, view, viewGroup);
        }
        return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), view, viewGroup});
    }

    /**
     * Matches no method name at all: it always throws InstantReloadException, with the requested
     * name, its hash code and this class's path in the message.
     */
    public static Object ipc$super(DetailDescViewAdapter adapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/detail/fragment/desc/helper/DetailDescViewAdapter"));
    }
}
