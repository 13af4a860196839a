/*
 * Supplies a ViewPager with one page per MaterialCategoryBean and uses each category's name as its
 * tab title. The page behind each category is a MaterialPageView kept in viewCache by category id,
 * so going back to a category reuses its grid and the materials already loaded. Each new page gets
 * the adapter's OverlayListener. Because getItemPosition always reports POSITION_NONE,
 * setCategories makes the pager drop and rebuild every page, and those pages are then drawn again
 * from the cache. Each method first checks $ipChange and, when it is set, returns whatever the
 * dispatch call gives instead of running its own body.
 */
package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialCategoryBean;

import java.util.HashMap;
import java.util.List;

import app.media.OverlayListener;

public class MaterialPagerAdapter extends PagerAdapter {

    public static transient volatile IpChange $ipChange;

    private List<MaterialCategoryBean> categories;
    private final OverlayListener listener;

    /**
     * Nothing removes entries, so pages for categories dropped by setCategories stay cached and
     * come back if the same id returns.
     */
    private HashMap<Long, MaterialPageView> viewCache = new HashMap<>();

    public MaterialPagerAdapter(List<MaterialCategoryBean> categories, OverlayListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
        }
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[] { this, view, object })).booleanValue();
        }
        //判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是同一个
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[] { this, container, new Integer(position) });
        }
        View view = instantiateView(container, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[] { this, container, new Integer(position), object });
            return;
        }
        // Only detaches the view. The MaterialPageView and its RecyclerView stay in viewCache, and
        // instantiateView re-adds the same view later.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather than
        // keep them at their old positions.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[] { this, new Integer(position) });
        }
        return categories.get(position).getName();
    }

    private View instantiateView(@NonNull ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", new Object[] { this, container, new Integer(position) });
        }
        Context c = container.getContext();
        long categoryId = categories.get(position).getCategoryId();
        MaterialPageView materialPageView;
        // Keyed by id, not position, so categories sharing an id share one page object, and a
        // category that moves to a new position keeps its page.
        if (viewCache.containsKey(categoryId)) {
            materialPageView = viewCache.get(categoryId);
        } else {
            materialPageView = new MaterialPageView();
            materialPageView.setListener(listener);
            viewCache.put(categoryId, materialPageView);
        }
        // Returns the cached RecyclerView when one exists, which works here because destroyItem
        // removed it from the container earlier.
        View view = materialPageView.getView(c);

        container.addView(view);

        // Sets the container's background colour again every time a page is created.
        container.setBackgroundColor(c.getResources().getColor(R.color.lccrop_color_black));
        return view;
    }

    public void setCategories(List<MaterialCategoryBean> categories) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[] { this, categories });
            return;
        }
        this.categories = categories;
        // Together with POSITION_NONE, this makes the pager rebuild its pages against the new
        // list.
        notifyDataSetChanged();
    }

    public List<MaterialCategoryBean> getCategories() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[] { this });
        }
        return categories;
    }

    public long getCategoryId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[] { this, new Integer(position) })).longValue();
        }
        // Positions at or beyond the count give -1 instead of an index error. Negative positions
        // are not checked here and go straight to categories.get.
        if (getCount() <= position) {
            return -1;
        }
        return categories.get(position).getCategoryId();
    }

    public HashMap<Long, MaterialPageView> getViewCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("b.()Ljava/util/HashMap;", new Object[] { this });
        }
        // Returns the live map, so callers can reach cached pages directly, for example to load or
        // refresh them.
        return viewCache;
    }

    public static Object ipc$super(MaterialPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Always throws, naming the method and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/android/publisher/modules/newedit/image/paster/view/picker/d"));
    }
}
