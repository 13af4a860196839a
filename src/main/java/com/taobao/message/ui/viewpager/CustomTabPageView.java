/*
 * Stacks a tab bar, an optional one-pixel divider and a swipeable pager in a vertical layout, and
 * keeps the highlighted tab and the shown page in step. Pages are added with addTab, which adds a
 * title to the tab bar and a view to the adapter. A tab click goes to the listener first and moves
 * the pager only if the listener does not consume it. Each page selection moves the tab bar, tells
 * the listener the previous and new index, and then records the new index.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.message.uikit.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * tab+viewpager组件
 */
public class CustomTabPageView extends LinearLayout {
    /**
     * Index of the selected page. It is -1 until the first selection is reported, and onTabChanged
     * receives it as the previous index.
     */
    private int mCurrentTabIndex = -1;
    private int mLineColor = 0xFFDDDDDD;
    private OnTabChangeListener mOnTabChangeListener;
    private TabPageAdapter mPageAdapter;
    /**
     * Scroll and state callbacks pass straight to the listener. A selection also moves the tab bar
     * highlight.
     */
    private ViewPager.OnPageChangeListener mViewPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(mOnTabChangeListener != null){
                mOnTabChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if(tabViewBar != null){
                tabViewBar.setCurrentTab(position);
            }
            if(mOnTabChangeListener != null){
                mOnTabChangeListener.onTabChanged(mCurrentTabIndex, position);
            }
            // Updated after the listener runs, so getCurrentTabIndex still returns the old page
            // inside onTabChanged.
            mCurrentTabIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(mOnTabChangeListener != null){
                mOnTabChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public CunstomTabViewBar tabViewBar;
    public TabViewPager viewPager;

    public CustomTabPageView(Context context) {
        super(context);
        init();
    }

    public CustomTabPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean isAddLine(){
        return true;
    }

    public View onAddViewPager(TabViewPager viewPager){
        return viewPager;
    }

    /**
     * Runs from the constructors, so subclass overrides of onCreateTabViewBar, isAddLine and
     * onAddViewPager run before the subclass's own fields are initialized.
     */
    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        tabViewBar = onCreateTabViewBar(getContext());
        if(tabViewBar != null){
            tabViewBar.setOnTabClickListener(new CunstomTabViewBar.OnTabClickListener() {
                @Override
                public boolean onTabClick(View view, int index) {
                    // When the listener returns true, the click is consumed and the page stays the
                    // same. Otherwise the pager moves to the clicked index.
                    if((mOnTabChangeListener != null && mOnTabChangeListener.onTabClicked(index))){
                        return true;
                    }
                    viewPager.setCurrentItem(index);
                    return false;
                }
            });
            // The bar height is fixed at 40dp, converted to pixels.
            addView(tabViewBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(40.0F)));
            // The divider is added only when a tab bar exists, and it uses mLineColor.
            if(isAddLine()){
                View lineView = new View(getContext());
                lineView.setBackgroundColor(mLineColor);
                addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        viewPager = new TabViewPager(getContext());
        mPageAdapter = new TabPageAdapter();
        viewPager.setAdapter(mPageAdapter);
        viewPager.setOnPageChangeListener(mViewPageChangeListener);
        // Whatever onAddViewPager returns is put in the layout, so an override that wraps the
        // pager must return a view that contains it.
        addView(onAddViewPager(viewPager),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * 设置当前显示的viewpage的页码
     * @param index 0开始
     */
    public void setCurrentTab(int index){
        // Indexes out of range are ignored, and with no pages every index is out of range. A
        // request for the page already current is also ignored.
        if(index >= 0 && index <= getPageCount()-1 && mCurrentTabIndex != index) {
            viewPager.setCurrentItem(index);
            // A new pager starts on item 0 and does not report selecting the item it already
            // shows. So the first selection of page 0 is sent by hand, which updates the tab bar
            // and tells the listener the previous index was -1.
            if(index == 0 && mCurrentTabIndex == -1){
                mViewPageChangeListener.onPageSelected(0);
            }
        }
    }

    /**
     * A null view adds nothing, not even a tab title, so the tab count and page count stay equal.
     */
    public void addTab(String title, View view){
        if(view != null){
            if(tabViewBar != null){
                TabbarModel model = new TabbarModel();
                model.text = title;
                tabViewBar.addTab(model);
            }
            mPageAdapter.addView(view);
            // This is needed so the pager sees the new page count.
            mPageAdapter.notifyDataSetChanged();
        }
    }

    public int getPageCount(){
        return mPageAdapter.getCount();
    }

    public int getCurrentTabIndex(){
        return mCurrentTabIndex;
    }

    public CunstomTabViewBar onCreateTabViewBar(Context context){
        return new CunstomTabViewBar(context);
    }

    public CunstomTabViewBar getTabViewBar(){
        return tabViewBar;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        this.mOnTabChangeListener = listener;
    }

    public void enableScroll(boolean enable){
        // Only touch swiping is blocked. setCurrentTab and tab clicks still switch pages.
        viewPager.mDisableScroll = !enable;
    }

    /**
     * Holds the pages as View objects in the order they were added. Each view is also the key the
     * pager uses to find its page.
     */
    public class TabPageAdapter extends PagerAdapter{
        public List<View> views = new ArrayList<>();

        public void addView(View view){
            if(view != null){
                views.add(view);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(views != null && position < views.size()) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so it is first removed from its current parent
            // before going into the container. Any exception is swallowed and the view is still
            // returned.
            try {
                if (views.get(position).getParent() == null) {
                    container.addView(views.get(position), 0);
                } else {
                    ((ViewGroup)views.get(position).getParent()).removeView(views.get(position));
                    container.addView(views.get(position), 0);
                }
            }catch (Exception e){
            }
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
