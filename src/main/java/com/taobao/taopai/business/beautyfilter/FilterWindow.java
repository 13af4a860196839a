/*
 * Builds the filter and beauty panel: it finds the tab bar and pager inside the given view,
 * assembles the list of tab types, and wires both to a FilterPagerAdapter. The filter tab is
 * always present, while the beauty and face tabs are added only when the params enable them,
 * giving one to three pages. onShow re-runs exposure tracking for whichever page is current.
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

public class FilterWindow implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    private List<BeautyFilterType> filterTypes = new ArrayList<>();

    private BFTabBarLayout tabBar;
    private NoGestureViewPager viewPager;

    private final FilterPagerAdapter adapter;
    private final BeautyFilterManager2 controller;

    /**
     * Unlike onShow and onClick, the constructor never checks the static hook.
     */
    public FilterWindow(View anchorView, final RecordModel recordModel, BeautyFilterManager2 controller, FilterManager pageCallback, TaopaiParams params) {
        this.controller = controller;

        tabBar = (BFTabBarLayout) anchorView.findViewById(R.id.tp_beauty_tab);
        viewPager = (NoGestureViewPager) anchorView.findViewById(R.id.tp_beauty_page);
        // The record model is passed in as the adapter's edit callback.
        adapter = new FilterPagerAdapter(recordModel, controller, pageCallback, params);
        BeautyFilterType filter = new BeautyFilterType();
        BeautyFilterType beauty = new BeautyFilterType();
        BeautyFilterType face = new BeautyFilterType();
        Context context = anchorView.getContext();
        filter.name = context.getResources().getString(R.string.taopai_edit_filter);
        filter.type = "filter";
        beauty.name = context.getResources().getString(R.string.taopai_edit_beauty);
        beauty.type = "beauty";
        face.name = context.getResources().getString(R.string.taopai_edit_facetype);
        face.type = "face";

        // The order of the adds sets the page order, and the tabs follow the same sequence, so the
        // filter page is always at position 0.
        filterTypes.add(filter);
        tabBar.setTabOne(filter.name);

        if (params.hasFaceBeautifier()) {
            filterTypes.add(beauty);
            tabBar.setTabTwo(beauty.name);
        }

        if (params.hasFaceReshaper()) {
            filterTypes.add(face);
            tabBar.setTabThree(face.name);
        }

        //配置tbar
        tabBar.setViewPager(viewPager);

        //配置pager
        adapter.setFilterTypes(filterTypes);
        // The limit equals the page count, so every page stays alive once created; with three
        // types the limit is 3. The types are set before setAdapter so the pager sees the right
        // count when it first asks.
        viewPager.setOffscreenPageLimit(filterTypes.size());
        viewPager.setAdapter(adapter);
    }

    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (adapter != null && viewPager != null) {
            // Calls onPageShown directly and skips the adapter's selection check, so reopening the
            // window logs exposure again for the page that is already selected.
            adapter.onPageShown(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

}
