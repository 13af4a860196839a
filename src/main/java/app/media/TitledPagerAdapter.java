/*
 * ViewPager adapter that shows a fixed list of page views with titles. The titles can be replaced
 * at runtime by state pushed from StateHub under the "titles" key. The constructor registers the
 * adapter as a listener. When an update arrives, onStateUpdate converts the value into labels. It
 * swaps the labels in only if their count matches the number of pages.
 */
package app.media;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.search.base.SearchHelper;

import java.util.List;

public class TitledPagerAdapter extends PagerAdapter implements StateUpdateListener {

    public static final String KEY_TITLES = "titles";
    private List<View> views;
    private List<String> titles;

    public TitledPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
        StateHub.getInstance().registerListener("context", KEY_TITLES, this);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so new titles are picked up.
        return POSITION_NONE;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public void onStateUpdate(String key, Object value) {
        if(KEY_TITLES.equals(key)) {
            List<String> titles = SearchHelper.buildCategoryLabels(value);
            // The size check keeps getPageTitle indices in range for every page. A null or
            // mismatched list leaves the current titles in place.
            if(titles != null && titles.size() == getCount()) {
                setTitles(titles);
            }
        }
    }
}
