// Stand-in for the mini-app engine's tab strip (com.alibaba.triver.content.TriverTabLayout): the support library's TabLayout inside, its tabs and selection told under the engine's own types.
package com.alibaba.triver.content;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TriverTabLayout extends FrameLayout {

    private final TabLayout tabs;

    public TriverTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new TabLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        tabs.setupWithViewPager(viewPager, autoRefresh);
    }

    public Tab getTabAt(int index) {
        TabLayout.Tab tab = tabs.getTabAt(index);
        return tab == null ? null : new Tab(tab);
    }

    public void setSelectedTabIndicatorColor(int color) {
        tabs.setSelectedTabIndicatorColor(color);
    }

    public void setSelectedTabIndicatorHeight(int height) {
        tabs.setSelectedTabIndicatorHeight(height);
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    public static class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public View getCustomView() {
            return tab.getCustomView();
        }

        public Tab setCustomView(View view) {
            tab.setCustomView(view);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
