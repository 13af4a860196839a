/*
 * Supplies a fixed list of prebuilt views as ViewPager pages. Each page is the list's view at that
 * position: it is added to the container when instantiated, removed when destroyed, and the view
 * itself serves as the page key. Every method first checks the static $ipChange field. When that
 * field holds an IpChange, the call is handed to ipc$dispatch with its arguments and the local
 * body is skipped.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class MixturePagerAdapter extends PagerAdapter {

    public static transient volatile IpChange $ipChange;

    /**
     * Page views in page order, held by the same list reference the caller passed in. A null list
     * makes getCount report zero pages.
     */
    private List<View> geulViews;
    private Context context;

    public MixturePagerAdapter(Context context, List<View> list) {
        this.geulViews = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return geulViews == null ? 0 : geulViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }

        // An Android view can have only one parent, so each listed view must not be attached
        // elsewhere when its page is created.
        container.addView(geulViews.get(position));
        // Returning the view itself as the page key is what lets isViewFromObject match by
        // identity.
        return geulViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
            return;
        }

        // The view is looked up by position rather than taken from object, so the list must still
        // hold it at that index when the page is destroyed.
        container.removeView(geulViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        }

        // Forces pages to be recreated whenever the data set changes
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, arg0, arg1})).booleanValue();
        }

        // Page keys are the views themselves, so an identity check is enough.
        return arg0 == arg1;
    }
}
