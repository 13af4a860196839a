/*
 * Makes ViewPager pages out of a RecyclerView adapter's view holders, reusing holders through a
 * pool. instantiateItem asks the subclass for a view type and takes a pooled holder of that type,
 * or has the adapter create one. The subclass then binds the holder, and the holder's itemView is
 * added to the container. The holder itself is the page key; destroyItem removes its view and puts
 * the holder back in the pool for the next page of the same type.
 */
package com.alibaba.android.vlayout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.extend.a_2;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class j<VH extends RecyclerView.ViewHolder> extends PagerAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Used only for createViewHolder; binding always goes through the subclass's a(VH, int).
     */
    private RecyclerView.Adapter<VH> a;
    private a_2 b;

    /**
     * Uses the pool directly when it already is an a_2; otherwise the pool is passed to a new a_2.
     */
    public j(RecyclerView.Adapter<VH> adapter, RecyclerView.RecycledViewPool pool) {
        this.a = adapter;
        if (pool instanceof a_2) {
            b = (a_2) pool;
        } else {
            b = new a_2(pool);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object});
        }
        return object instanceof RecyclerView.ViewHolder && ((RecyclerView.ViewHolder) object).itemView == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        // The subclass's view type decides which pooled holder may be reused; the adapter creates
        // a holder only when the pool has none of that type.
        int viewType = a(position);
        RecyclerView.ViewHolder holder = b.getRecycledView(viewType);
        if (holder == null) {
            holder = a.createViewHolder(container, viewType);
        }
        // Every holder is bound here, whether reused or new, before its view is attached.
        a((VH) holder, position);
        container.addView(holder.itemView, new ViewPager.LayoutParams());
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }
        // Keys that are not view holders are ignored. Otherwise the view is detached before the
        // holder goes back to the pool.
        if (object instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            container.removeView(holder.itemView);
            b.putRecycledView(holder);
        }
    }

    public static Object ipc$super(j instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/android/vlayout/j"));
    }

    /**
     * Must return a view type that the adapter's createViewHolder accepts for this position.
     */
    public abstract int a(int position);

    /**
     * Fills the holder for pos; called for each page as instantiateItem creates it.
     */
    public abstract void a(VH holder, int pos);

}
