/*
 * Feeds a ViewPager a looping row of banner cards built from JSON objects. setData2 fills three
 * lists, and duplicateItems pads a two-item list to four. getCount then reports a huge page count,
 * and instantiateItem and destroyItem reduce each pager position modulo the working list size.
 * Pages that leave the window are detached and held weakly, so instantiateItem can refill them
 * instead of building new ones. When the static $ipChange hook is set, each method passes its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Static and volatile, so one assignment redirects the calls of every instance at once; while
     * it is null, the local bodies run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Working list that all position math reads; after duplicateItems it may hold each object
     * twice.
     */
    private List<JSONObject> items = new ArrayList<>();
    /**
     * Holds the same object references as items in input order but is never padded, so
     * getSourceItems returns only the real banners.
     */
    private List<JSONObject> sourceItems = new ArrayList<>();
    private JSONArray clonedItems = new JSONArray();

    /**
     * Detached pages queued for reuse; if the garbage collector clears a reference,
     * instantiateItem builds a fresh view instead.
     */
    private List<WeakReference<View>> recycledViews = new ArrayList<>();
    /**
     * Already reduced by instantiateItem; destroyItem keeps the view at this index attached.
     */
    private int lastPosition = 0;

    private void duplicateItems() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                ipChange.ipc$dispatch("c.()V", objArr);
                return;
            }
        }


        if (items == null || items.size() == 0) {
            return;
        }

        // Only a count of exactly two is padded: [a, b] becomes [a, b, a, b], so getRealCount
        // returns 4 and position 5 maps to 5 % 4 = 1, item b.
        if (items.size() == 2) {
            items.add(items.get(0));
            items.add(items.get(1));
        }
    }

    public List<JSONObject> getSourceItems() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return (java.util.List<com.alibaba.fastjson.JSONObject>) ipChange.ipc$dispatch("a.()Ljava/util/List;", objArr);
            }
        }

        return sourceItems;
    }

    @Override
    public int getItemPosition(Object object) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, object};
                return ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", objArr)).intValue();
            }
        }

        // Makes the pager treat every page as gone after notifyDataSetChanged, so all visible
        // pages are destroyed and rebuilt from the new data.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, container, new Integer(position), object};
                ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", objArr);
                return;
            }
        }


        ViewPager pager = (ViewPager) container;
        // getRealCount must be nonzero here; for an empty list getCount returns 0, so the pager
        // has no pages to destroy.
        int pos = position % getRealCount();
        int currentItem = pager.getCurrentItem() % getRealCount();
        int lastPos = lastPosition % getRealCount();

        // Example with 3 items: position 7 gives 1, current item 9 gives 0 and lastPosition 2
        // gives 2, so the view is removed and queued; a match with either index keeps the view
        // attached.
        if (pos != currentItem && pos != lastPos) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(new WeakReference<View>(view));
        }
    }

    private int getRealCount() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("d.()I", objArr)).intValue();
            }
        }

        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, container, new Integer(position)};
                return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", objArr);
            }
        }


        // Turns the huge pager position into a list index; for example, 10 with 4 items becomes 2.
        position %= getRealCount();
        JSONObject item = items.get(position);

        View view = null;
        Object ret = null;
        if (!recycledViews.isEmpty()) {
            // Takes the oldest queued view first; a cleared reference leaves ret null, so the code
            // below builds a new view.
            WeakReference<View> viewRef = recycledViews.remove(0);
            if (viewRef != null) {
                view = viewRef.get();
                ret = view;
            }
        }
        if (ret == null) {
            view = new HorizontalCarouselItemView(container.getContext());
            ret = view;
        } else {
            // A reused view may still be attached, and addView throws IllegalStateException for a
            // child that already has a parent.
            if (view.getParent() != null) {
                container.removeView(view);
            }
        }

        if (ret instanceof HorizontalCarouselItemView) {
            ((HorizontalCarouselItemView) ret).setData(item);
        }
        container.addView(view);
        // Records the reduced index that destroyItem compares against later.
        lastPosition = position;
        return ret;
    }

    @Override
    public int getCount() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("getCount.()I", objArr)).intValue();
            }
        }


        if (items == null) {
            return 0;
        }

        int realSize = items.size();
        // With two or more items, a fixed large count lets swiping go far past the real item
        // count; zero or one item is shown as is, with no looping.
        return realSize > 1 ? 180180000 : realSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, view, object};
                return (boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", objArr);
            }
        }

        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    public void setData2(JSONArray containDatas) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, containDatas};
                ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", objArr);
                return;
            }
        }

        // Null or empty input is ignored, and the previous data stays.
        if (containDatas == null || containDatas.isEmpty()) {
            return;
        }
        // These lists change without notifyDataSetChanged, so the pager shows the new data only
        // after that is called.
        sourceItems.clear();
        items.clear();
        clonedItems.clear();

        for (int i = 0; i < containDatas.size(); i++) {
            clonedItems.add(containDatas.getJSONObject(i).clone());
            items.add(containDatas.getJSONObject(i));
            sourceItems.add(containDatas.getJSONObject(i));
        }

        duplicateItems();
    }

    @Override
    public float getPageWidth(int position) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, new Integer(position)};
                return ((Number) ipChange.ipc$dispatch("getPageWidth.(I)F", objArr)).floatValue();
            }
        }

        // Each page takes three quarters of the pager width, so part of the neighbouring page
        // stays visible.
        return 0.75f;
    }

    public JSONArray getClonedItems() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return (com.alibaba.fastjson.JSONArray) ipChange.ipc$dispatch("b.()Lcom/alibaba/fastjson/JSONArray;", objArr);
            }
        }

        return clonedItems;
    }
}
