/*
 * Pager adapter over a caller-built list of views, where each page is the view at its position,
 * added to the container on instantiate and removed on destroy. A null list gives zero pages, and
 * POSITION_NONE makes the pager rebuild every page on each data change.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;

    public ViewListAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is returned as the page key, which isViewFromObject then matches by
        // identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
