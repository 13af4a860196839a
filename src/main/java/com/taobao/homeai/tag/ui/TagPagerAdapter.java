/*
 * Serves a caller-supplied list of prebuilt page views, with a parallel list of titles, to a
 * ViewPager, using each view itself as its page key. instantiateItem attaches the view,
 * destroyItem detaches it, and getItemPosition finds it again after notifyDataSetChanged.
 */
package com.taobao.homeai.tag.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagPagerAdapter extends PagerAdapter{

    private List<View> views;
    public List<String> titles;

    public TagPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0 ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, and adding a still-attached view throws, so it is
        // detached first.
        if(views.get(position).getParent() != null){
            ((ViewGroup)views.get(position).getParent()).removeView(views.get(position));
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views no longer in the list (indexOf gives -1) keep POSITION_NONE and are dropped by the
        // pager.
        int position = POSITION_NONE;
        if (object instanceof View) {
            try {
                int i =  views.indexOf(object);
                if (i >= 0) {
                    position = i;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Negative positions get a fixed fallback title.
        return  position >= 0 ? titles.get(position) : "测试";
    }
}
