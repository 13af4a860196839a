/*
 * Base ViewPager adapter that turns a list of picture paths into pages, leaving each page's view
 * to the subclass's createItemView. Callers set picPaths and an optional ImageClickListener before
 * the adapter is attached. instantiateItem then builds a view for each position, adds it to the
 * container and, when a listener exists, routes taps to it. Subclasses can store views with
 * cacheView, and destroyItem removes whatever getCachedView returns for that position. Most
 * methods first forward to the static $ipChange hook when it is set.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public abstract class GalleryPagerAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Checked when a page is created and read again on every click. Pages created while it was
     * null never get click handlers, and a later replacement applies only to pages that got them.
     */
    public ImageClickListener clickListener;
    public Context context;
    /**
     * Determines the page count, where null and empty both mean no pages. setPicPaths stores the
     * caller's list by reference.
     */
    public List<String> picPaths;
    /**
     * Created lazily by getCachedView or cacheView, with the path count as its initial capacity
     * when the paths are known.
     */
    private SparseArray<View> viewCache;

    /**
     * Builds the page view for a position. It is called once per instantiateItem and must not
     * return null while paths exist, because click handlers are set on its result.
     */
    public abstract View createItemView(int i);

    public GalleryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ImageClickListener clickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.clickListener = clickListener;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/kit/gallery/c;)V", new Object[]{this, clickListener});
        }
    }

    public void setPicPaths(List<String> paths) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.picPaths = paths;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, paths});
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        List<String> list = this.picPaths;
        // A null or empty list gives 0, so the pager shows no pages before setPicPaths.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return this.picPaths.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }
        return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup container, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        List<String> list = this.picPaths;
        if (list == null || list.size() <= 0) {
            // With no paths, nothing is added to the container and null is returned as the key.
            return null;
        }
        View view = createItemView(position);
        if (this.clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Checked again at click time because the listener can be cleared after
                        // the page was built.
                        if (GalleryPagerAdapter.this.clickListener != null) {
                            GalleryPagerAdapter.this.clickListener.onImageClick(v);
                        }
                    } else {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                    return ((Boolean) ipChange2.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v})).booleanValue();
                }
            });
        }
        // Index 0 inserts the page before the container's existing children.
        container.addView(view, 0);
        return view;
    }

    public View getCachedView(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(position)});
        }
        // Creating the cache here too lets reads happen before any cacheView call.
        if (this.viewCache == null) {
            List<String> list = this.picPaths;
            if (list != null) {
                this.viewCache = new SparseArray<>(list.size());
            } else {
                this.viewCache = new SparseArray<>();
            }
        }
        // Keys absent from the cache yield null from get.
        return this.viewCache.get(position);
    }

    public void cacheView(int position, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.viewCache == null) {
                List<String> list = this.picPaths;
                if (list != null) {
                    this.viewCache = new SparseArray<>(list.size());
                } else {
                    this.viewCache = new SparseArray<>();
                }
            }
            // put replaces any view already stored for this position.
            this.viewCache.put(position, view);
            return;
        }
        ipChange.ipc$dispatch("a.(ILandroid/view/View;)V", new Object[]{this, new Integer(position), view});
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        } else if (container != null) {
            // Removes the view cached for this position, not the object argument, so a page is
            // only taken out of the container if its subclass stored it with cacheView.
            container.removeView(getCachedView(position));
        }
    }

    // No super calls are supported for patched code.
    public static Object ipc$super(GalleryPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/android/detail/core/detail/kit/gallery/a"));
    }
}
