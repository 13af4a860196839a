/*
 * Pager adapter over a fixed list of ready-made page views; each view is also its own page key,
 * and titles come from a parallel list.
 */
package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{

    private List<String> titles;
    private List<View> views;

    public ViewPagerAdapter(List<View> views, List<String> titles)
    {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int position, Object object)
    {
        viewgroup.removeView(views.get(position));
    }

    @Override
    public int getCount()
    {
        int count;
        if(views == null)
            count = 0;
        else
            count = views.size();
        return count;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Every page is rebuilt on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are read at the same index as views, so the titles list needs at least as many
        // entries as there are views.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        // The added view is returned as the page key, which isViewFromObject matches by identity.
        viewgroup.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
