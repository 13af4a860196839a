package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are prebuilt views, and each page object is the view itself, as isViewFromObject expects.
 */
public class ViewPagerAdapter extends PagerAdapter
{

    private List<String> titles;
    private List<View> views;

    public ViewPagerAdapter(List<View> list, List<String> list1)
    {
        views = list;
        titles = list1;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // Expects the views list unchanged since instantiateItem, because removal is by index.
        viewgroup.removeView(views.get(i));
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
    public int getItemPosition(Object obj)
    {
        // -2 is POSITION_NONE, so every page is rebuilt on notifyDataSetChanged.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        // titles must hold at least as many entries as views.
        return titles.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        viewgroup.addView(views.get(i));
        return views.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
