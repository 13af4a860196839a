package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.discovery.fragment.TopicFeedsFragment;
import com.taobao.homeai.discovery.fragment.TopicTabHost;
import com.taobao.homeai.discovery.model.TabItem;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The discovery list's "tab_pager" cell: a pager of topic feed tabs (TopicFeedsFragment), one a
 * tab of the cell's data "tabs" (name, type, value, id, firstPageData).
 */
public class TabPagerCellRenderer implements NativeCellRenderer, TopicTabHost {

    private final List<TabItem> tabs = new ArrayList<>();
    private ViewPager pager;

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                container.getHeight() > 0 ? container.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new FragmentStatePagerAdapter(((FragmentActivity) context).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TabItem tab = tabs.get(position);
                TopicFeedsFragment fragment = TopicFeedsFragment.newInstance(tab.type, tab.firstPageData);
                fragment.updateTab(position, tab);
                fragment.setOnTabChangeListener(TabPagerCellRenderer.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).displayName;
            }
        });
        return pager;
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        JSONObject cellData = data == null ? null : data.getJSONObject("data");
        JSONArray array = cellData == null ? null : cellData.getJSONArray("tabs");
        if (array == null) {
            return false;
        }
        tabs.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            TabItem tab = new TabItem(object.getString("name"));
            tab.name = object.getString("name");
            tab.type = object.getString("type");
            tab.id = object.getString("id");
            tab.value = object.getString("value") == null ? "" : object.getString("value");
            tab.firstPageData = object.getJSONObject("firstPageData");
            tabs.add(tab);
        }
        refreshTab();
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }

    @Override
    public void selectTab(int index) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    public void refreshTab() {
        if (pager != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void updateTab(int position, TabItem tabItem) {
        if (position >= 0 && position < tabs.size()) {
            tabs.set(position, tabItem);
        }
    }
}
