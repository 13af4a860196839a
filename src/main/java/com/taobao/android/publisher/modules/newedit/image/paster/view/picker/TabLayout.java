package com.taobao.android.publisher.modules.newedit.image.paster.view.picker;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The sticker panel's category tabs (written from `StickerPickerPanel`): the design library's tab
 * bar, with a public `selectTab`, and a selection listener that also hands on the tab selected
 * before.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    private int tabIndicatorMaxWidth;

    public TabLayout(Context context) {
        super(context);
    }

    public void setTabIndicatorMaxWidth(int width) {
        tabIndicatorMaxWidth = width;
    }

    public void selectTab(Tab tab) {
        tab.select();
    }

    public static class PageChangeListener extends TabLayoutOnPageChangeListener {
        public PageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }
    }

    public abstract static class TabSelectedListener extends ViewPagerOnTabSelectedListener {
        private Tab previous;

        public TabSelectedListener(ViewPager pager) {
            super(pager);
        }

        @Override
        public void onTabSelected(Tab tab) {
            super.onTabSelected(tab);
            Tab last = previous;
            previous = tab;
            onTabSelected(tab, last);
        }

        public abstract void onTabSelected(Tab tab, Tab previous);
    }
}
