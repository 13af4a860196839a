/*
 * Hosts a tab bar above a ViewPager of fragments and keeps the two in step. init stacks the views
 * vertically: the tab bar, an optional 1px divider when isAddLine returns true, then the pager;
 * the boolean constructor given true builds only the pager and leaves tabViewBar null. Page
 * selections from the pager go through mViewPageChangeListener, which highlights the tab, reports
 * the old and new index to the outside listener and then records the new index. Tab clicks go the
 * other way, into setCurrentItem, unless the listener consumes them. Call setAdapter before
 * addTab, since addTab only adds a fragment once an adapter is set. When $ipChange is non-null,
 * each method passes its signature and arguments to ipc$dispatch and returns that result instead
 * of running its own body.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentTabPageView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    public TabViewPager viewPager;//装载内容的ViewPager
    public CunstomTabViewBar tabViewBar;//工具栏容器
    /**
     * -1 means no page has been selected yet. setCurrentTab relies on this to fire the first
     * selection of page 0 by hand, and it is the old index passed to onTabChanged on that first
     * change.
     */
    private int mCurrentTabIndex = -1;//当前选中的Tab
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Opaque ARGB colour, used only by init for the divider when isAddLine returns true.
     */
    private int mLineColor = 0xFFDDDDDD;//滑动栏与ViewPager中间的颜色
    /**
     * Set only by setAdapter. While it is null, addTab adds tabs to the bar without pages and
     * getPageCount returns 0.
     */
    private FragmentTabPageAdapter mPageAdapter;

    /**
     * 页面变化监听，同步Tab栏并通知外部监听器
     */
    private ViewPager.OnPageChangeListener mViewPageChangeListener = new ViewPager.OnPageChangeListener() {
        public static transient volatile IpChange $ipChange;
        @Override
        public void onPageSelected(int arg0) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(arg0)});
                return;
            }
            if (tabViewBar != null) {
                tabViewBar.setCurrentTab(arg0);
            }
            // The outside listener runs before mCurrentTabIndex is updated, so it receives the
            // previous index as oldTabIndex. For example, moving from page 0 to page 2 calls
            // onTabChanged(0, 2), and the very first selection reports -1 as the old index.
            if (mOnTabChangeListener != null) {
                mOnTabChangeListener.onTabChanged(mCurrentTabIndex, arg0);
            }
            mCurrentTabIndex = arg0;
        }

        /**
         * 滑动监听
         * @param arg0 当前页面索引
         * @param arg1 当前页面偏移的百分比
         * @param arg2 当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(arg0), new Float(arg1), new Integer(arg2)});
                return;
            }
            // Scroll events are only forwarded; they change neither mCurrentTabIndex nor the tab
            // bar.
            if (mOnTabChangeListener != null) {
                mOnTabChangeListener.onPageScrolled(arg0, arg1, arg2);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(arg0)});
                return;
            }
            if (mOnTabChangeListener != null) {
                mOnTabChangeListener.onPageScrollStateChanged(arg0);
            }
        }
    };

    public CustomFragmentTabPageView(Context context) {
        super(context);
        init();
    }

    public CustomFragmentTabPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 这个函数调用则不显示 Tabbar
     * @param context
     * @param justViewpager
     */
    public CustomFragmentTabPageView(Context context, boolean justViewpager) {
        // With justViewpager true, tabViewBar stays null, so the null checks in the page listener,
        // refreshTabbar and addTab skip the bar, and getTabViewBar returns null.
        super(context);
        if (justViewpager) {
            initView();
        } else {
            init();
        }
    }

    /**
     * Passes the value straight to ViewPager.setOffscreenPageLimit, which sets how many pages on
     * each side of the current one stay created.
     */
    public void setOffscreenPageLimit(int idAsString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOffscreenPageLimit.(I)V", new Object[]{this, new Integer(idAsString)});
            return;
        }
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(idAsString);
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        viewPager = new TabViewPager(getContext());//初始化ViewPager
        // FragmentPagerAdapter uses the container's id when naming the fragments it adds, so the
        // pager needs a fixed, non-zero id.
        viewPager.setId(R.id.tabviewpager);
        viewPager.setOnPageChangeListener(mViewPageChangeListener);//设置页面变化监听器
        // onAddViewPager may wrap the pager, and whatever view it returns is the one added to this
        // layout.
        addView(onAddViewPager(viewPager), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//把ViewPager添加到该容器视图中
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // Children stack top to bottom in the order they are added: bar, optional divider, pager.
        setOrientation(LinearLayout.VERTICAL);
        tabViewBar = onCreateTabViewBar(getContext());//获取Tab的工具栏视图
        tabViewBar.setSupportShowNum(true);//设置支持显示数字
        tabViewBar.setBarFilterText(true);
        if (tabViewBar != null) {
            tabViewBar.setOnTabClickListener(new CunstomTabViewBar.OnTabClickListener() {
                public static transient volatile IpChange $ipChange;
                /**
                 * 当前选中的tab
                 * @param view
                 * @param newTabIndex
                 * @return 返回是否消化了这次点击
                 */
                @Override
                public boolean onTabClick(View view, int newTabIndex) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Boolean) ipChange.ipc$dispatch("onTabClick.(Landroid/view/View;I)Z", new Object[]{this, view, new Integer(newTabIndex)});
                    }
                    // The click switches pages only when no listener is set or onTabClicked
                    // returns false. A true return means the listener handled the click and the
                    // pager is left alone. A real page change then reaches
                    // mViewPageChangeListener, which updates the bar.
                    if (mOnTabChangeListener == null || !mOnTabChangeListener.onTabClicked(newTabIndex)) {
                        viewPager.setCurrentItem(newTabIndex);//设置当前看到的是哪个位置
                        return false;
                    }
                    return true;
                }
            });
            // The bar height is 45dp converted to pixels.
            addView(tabViewBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(45)));//添加Tab工具栏
            if (isAddLine()) {
                View view = new View(getContext());
                view.setBackgroundColor(mLineColor);
                addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
        }
        viewPager = new TabViewPager(getContext());//初始化ViewPager
        viewPager.setId(R.id.tabviewpager);
        viewPager.setOnPageChangeListener(mViewPageChangeListener);//设置页面变化监听器
        addView(onAddViewPager(viewPager), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//把ViewPager添加到该容器视图中
    }

    /**
     * Returns false unless a subclass overrides it, so init adds no divider by default.
     */
    public boolean isAddLine() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("isAddLine.()Z", new Object[]{this}) : false;
    }

    public void setAdapter(FragmentTabPageAdapter pageAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdapter.(Lcom/taobao/message/ui/viewpager/CustomFragmentTabPageView$FragmentTabPageAdapter;)V", new Object[]{this, pageAdapter});
            return;
        }
        mPageAdapter = pageAdapter;
        // Fragments later added through addTab go into this adapter's list, so this call must come
        // first.
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Hook for subclasses to wrap the pager in another view; by default it returns the pager
     * itself.
     */
    public View onAddViewPager(TabViewPager pager) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("onAddViewPager.(Lcom/taobao/message/ui/viewpager/TabViewPager;)Landroid/view/View;", new Object[]{this, pager}) : pager;
    }

    public void setCurrentTab(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrentTab.(I)V", new Object[]{this, new Integer(tabIndex)});
            return;
        }

        // Out-of-range indexes are ignored. With 3 pages only 0 to 2 pass; with no adapter
        // getPageCount is 0, so 0 > -1 fails and every index is rejected.
        if (tabIndex < 0 || tabIndex > getPageCount() - 1) {
            return;
        }
        // Re-selecting the current tab does nothing.
        if (mCurrentTabIndex == tabIndex) {
            return;
        }
        viewPager.setCurrentItem(tabIndex);
        // 首次选中第0页时ViewPager不会回调，手动触发一次
        if (tabIndex == 0 && mCurrentTabIndex == -1) {
            mViewPageChangeListener.onPageSelected(0);
        }

    }

    /**
     * 刷新Tabbar
     * @param mTabbarModels
     */
    public void refreshTabbar(List<TabbarModel> mTabbarModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshTabbar.(Ljava/util/List;)V", new Object[]{this, mTabbarModels});
            return;
        }
        if (tabViewBar != null) {
            tabViewBar.refresh(mTabbarModels);
        }
    }

    /**
     * 增加Tab,Tab对应的Content
     * @param tabbarModel
     * @param content
     */
    public void addTab(TabbarModel tabbarModel, Fragment content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addTab.(Lcom/taobao/message/ui/viewpager/TabbarModel;Landroid/support/v4/app/Fragment;)V", new Object[]{this, tabbarModel, content});
            return;
        }
        // A null fragment adds neither a tab nor a page.
        if (content == null) {
            return;
        }
        //判断是否自带tabbar
        if (tabViewBar != null) {
            tabViewBar.addTab(tabbarModel);//添加工具栏中增加Tab
        }

        //判断是否自带ViewPager
        if (mPageAdapter != null) {
            mPageAdapter.addFragment(content);
            // Makes the pager read the new getCount so the added page becomes reachable.
            mPageAdapter.notifyDataSetChanged();
        }
    }

    public int getPageCount() {
        IpChange ipChange = $ipChange;
        // Counts fragments in the adapter, not tabs in the bar, and returns 0 when no adapter is
        // set.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPageCount.()I", new Object[]{this})).intValue() : (mPageAdapter != null ? mPageAdapter.getCount() : 0);
    }

    public int getCurrentTabIndex() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCurrentTabIndex.()I", new Object[]{this})).intValue() : mCurrentTabIndex;
    }

    public CunstomTabViewBar onCreateTabViewBar(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CunstomTabViewBar) ipChange.ipc$dispatch("onCreateTabViewBar.(Landroid/content/Context;)Lcom/taobao/message/ui/viewpager/CunstomTabViewBar;", new Object[]{this, context}) : new CunstomTabViewBar(context);
    }

    public CunstomTabViewBar getTabViewBar() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CunstomTabViewBar) ipChange.ipc$dispatch("getTabViewBar.()Lcom/taobao/message/ui/viewpager/CunstomTabViewBar;", new Object[]{this}) : tabViewBar;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnTabChangeListener.(Lcom/taobao/message/ui/viewpager/OnTabChangeListener;)V", new Object[]{this, onTabChangeListener});
            return;
        }
        mOnTabChangeListener = onTabChangeListener;
    }

    /**
     * 开启关闭滑动
     * @param enable
     */
    public void enableScroll(final boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableScroll.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        // The flag is inverted: enableScroll(false) sets mDisableScroll to true on the pager.
        viewPager.mDisableScroll = !enable;
    }

    public void setView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setView.()V", new Object[]{this});
            return;
        }
    }

    /**
     * Pager adapter backed by a plain list, where position n shows the n-th fragment added.
     */
    public static class FragmentTabPageAdapter extends FragmentPagerAdapter {
        public static transient volatile IpChange $ipChange;

        public FragmentTabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null fragments are dropped. This method does not call notifyDataSetChanged, so a caller
         * such as addTab must do it afterwards.
         */
        public void addFragment(Fragment fragment) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("addFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
                return;
            }
            if (fragment != null) {
                mFragment.add(fragment);
            }
        }

        /**
         * Public and mutable; getItem and getCount read it directly, so its order is the page
         * order.
         */
        public List<Fragment> mFragment = new ArrayList<Fragment>();

        @Override
        public Fragment getItem(int position) {
            IpChange ipChange = $ipChange;
            // There is no bounds check here; a position outside the list makes ArrayList.get throw
            // IndexOutOfBoundsException.
            return ipChange != null ? (Fragment) ipChange.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;", new Object[]{this, new Integer(position)}) : mFragment.get(position);
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : mFragment.size();
        }
    }
}
