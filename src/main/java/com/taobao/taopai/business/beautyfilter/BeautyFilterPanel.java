/*
 * Sets up the tab bar and pager of the beauty and filter panel. A filter tab is always added, and
 * a beauty tab follows only when params.hasFaceBeautifier() is true. The same ordered type list
 * goes to the adapter, so tab index and page index match. refresh re-reports the current page to
 * the adapter. onClick has no behavior of its own.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.view.NoGestureViewPager;

import java.util.ArrayList;
import java.util.List;

public class BeautyFilterPanel implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    private BFTabBarLayout tabBar;
    private final BeautyFilterPagerAdapter adapter;
    private NoGestureViewPager viewPager;
    /**
     * Order defines page order: index 0 is the filter page and index 1, when present, is the
     * beauty page.
     */
    private List<BeautyFilterType> filterTypes = new ArrayList<>();

    public BeautyFilterPanel(
        final View root,
        final RecordModel recordManager,
        final BeautyFilterManager2 dataStore,
        final TaopaiParams params
    ) {
        //绑定布局控件
        tabBar = (BFTabBarLayout) root.findViewById(R.id.tp_beauty_tab);
        viewPager = (NoGestureViewPager) root.findViewById(R.id.tp_beauty_page);
        adapter = new BeautyFilterPagerAdapter(recordManager, dataStore, params);

        //美颜和滤镜装paramers
        final BeautyFilterType filter = new BeautyFilterType();
        final BeautyFilterType beauty = new BeautyFilterType();
        final Context context = root.getContext();
        filter.name = context.getResources().getString(R.string.taopai_edit_filter);
        filter.type = "filter";
        beauty.name = context.getResources().getString(R.string.taopai_edit_beauty);
        beauty.type = "beauty";

        filterTypes.add(filter);
        tabBar.setTabOne(filter.name);
        // For example, without a face beautifier the list holds only the filter entry, tab two is
        // never set, and the offscreen limit below becomes 1.
        if (params.hasFaceBeautifier()) {
            filterTypes.add(beauty);
            tabBar.setTabTwo(beauty.name);
        }

        tabBar.setViewPager(viewPager);
        adapter.setFilterTypes(filterTypes);
        // A limit equal to the page count keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(filterTypes.size());
        viewPager.setAdapter(adapter);
    }

    /**
     * Reports the currently selected page to the adapter again.
     */
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (adapter != null) {
            if (viewPager != null) {
                // getCurrentItem is an index into filterTypes, so it names the filter or beauty
                // page as ordered above.
                adapter.trackPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    //页面点击
    @Override
    public void onClick(View v) {
        // Without the hook, a click does nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }

}
