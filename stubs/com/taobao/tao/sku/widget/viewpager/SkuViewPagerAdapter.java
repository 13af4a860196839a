// Stand-in for com.taobao.tao.sku.widget.viewpager.SkuViewPagerAdapter, a class that the first commit uses and holds in no file of its package, written from its callers: The pages of the SKU panel's area pager (written from its caller, {@code AreaViewController}): one list view a level, replaced as the levels change.
package com.taobao.tao.sku.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the SKU panel's area pager (written from its caller, {@code AreaViewController}):
 * one list view a level, replaced as the levels change.
 */
public class SkuViewPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<View>();

    public SkuViewPagerAdapter(List<? extends View> views) {
        setListViews(views);
    }

    public void setListViews(List<? extends View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // the levels change under the pager: let it place every page again
        return POSITION_NONE;
    }
}
