/*
 * Serves a list of already built views as ViewPager pages, with a parallel list of titles. Each
 * page's key object is the view itself, so instantiateItem adds the view to the container,
 * isViewFromObject compares by identity, and destroyItem removes it again. getItemPosition looks
 * the view up in the current list, so a page keeps its place after a data change only while its
 * view is still in the list.
 */
package com.taobao.homeai.topic.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 横向Viewpager 滑动 Adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;
    /**
     * May be null, which getCount reports as zero pages, so no item is ever instantiated in that
     * case.
     */
    private List<View> views;
    /**
     * Read by index in getPageTitle, so it needs an entry for every view position.
     */
    public List<String> pageTitles;

    public ViewPagerAdapter(List<View> views, List<String> pageTitles) {
        this.views = views;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        IpChange points = $ipChange;
        if (points != null) {
            return ((Number) points.ipc$dispatch("getCount.()I", new Object[]{this}))
                    .intValue();
        } else {
            return views != null ? views.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        IpChange points = $ipChange;
        if (points != null) {
            return ((Boolean) points.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                    new Object[]{this, arg0, arg1}))
                    .booleanValue();
        } else {
            return arg0 == arg1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange points = $ipChange;
        if (points != null) {
            return points.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",
                    new Object[]{this, container, new Integer(position)});
        } else {

            // A view can have only one parent, so one still attached elsewhere is detached first;
            // addView would otherwise throw IllegalStateException.
            if (views.get(position).getParent() != null) {
                ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
            }

            container.addView(views.get(position));
            return views.get(position);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange points = $ipChange;
        if (points != null) {
            points.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
                    new Object[]{this, container, new Integer(position), object});
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange points = $ipChange;
        if (points != null) {
            return ((Number) points.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I",
                    new Object[]{this, object}))
                    .intValue();
        } else {
            // Example: with views [A, B, C], once B is removed from the list, C reports 1 and B
            // reports POSITION_NONE, so the pager drops B's page on notifyDataSetChanged. A
            // non-view object or any thrown error also gives POSITION_NONE.
            int ret = POSITION_NONE;
            try {
                if (object instanceof View) {
                    ret = views.indexOf(object);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return ret >= 0 ? ret : POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange points = $ipChange;
        if (points != null) {
            return (CharSequence) points.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;",
                    new Object[]{this, new Integer(position)});
        } else {
            // A negative position gives an empty title, while a position past the end of
            // pageTitles throws.
            return position >= 0 ? pageTitles.get(position) : "";
        }
    }
}
