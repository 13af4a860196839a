package com.taobao.homeai.liquid_ext.bestpractice;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.myhome.widgets.FragmentTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A LiquidTabWithHeaderLayout whose pager shows one LiquidFeedFragment a tab: the builder's
 * header view sits in the collapsible toolbar, its top view in the area that collapses, and its
 * bottom view stays above the tabs.
 */
public class LiquidTabController {

    private final LiquidTabWithHeaderLayout tabWithHeaderLayout;
    private final FragmentManager fragmentManager;
    private final List<LiquidFeedFragment> feedFragments = new ArrayList<>();

    private LiquidTabController(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.tabWithHeaderLayout = new LiquidTabWithHeaderLayout(builder.context,
                orEmpty(builder.context, builder.topView),
                orEmpty(builder.context, builder.headerView),
                orEmpty(builder.context, builder.bottomView));
    }

    private static ViewGroup orEmpty(Context context, ViewGroup view) {
        return view != null ? view : new FrameLayout(context);
    }

    public LiquidTabWithHeaderLayout getTabWithHeaderLayout() {
        return tabWithHeaderLayout;
    }

    /** The collapsible toolbar holding the header view. */
    public LiquidCollapsibleToolbar getHeaderLayout() {
        return tabWithHeaderLayout.getToolbar();
    }

    public List<LiquidFeedFragment> getFeedFragments() {
        return feedFragments;
    }

    /**
     * Makes a feed page for each enabled tab, titled by the title at the same index, and shows
     * them in the pager.
     */
    public void setTabs(List<LiquidTabConfig> tabs, List<String> titles) {
        feedFragments.clear();
        List<String> shownTitles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            LiquidTabConfig tab = tabs.get(i);
            if (!tab.isEnabled()) {
                continue;
            }
            feedFragments.add(new LiquidFeedFragment.FeedFragmentBuilder(tab.getNamespace(), tab.getMsCode())
                    .setParams(tab.getParams())
                    .build());
            shownTitles.add(titles != null && i < titles.size() ? titles.get(i) : "");
        }
        tabWithHeaderLayout.getViewPager().setAdapter(
                new FragmentTabPagerAdapter<LiquidFeedFragment>(fragmentManager, feedFragments, shownTitles));
    }

    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private ViewGroup headerView;
        private ViewGroup topView;
        private ViewGroup bottomView;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setHeaderView(ViewGroup headerView) {
            this.headerView = headerView;
            return this;
        }

        public Builder setTopView(ViewGroup topView) {
            this.topView = topView;
            return this;
        }

        public Builder setBottomView(ViewGroup bottomView) {
            this.bottomView = bottomView;
            return this;
        }

        public LiquidTabController build() {
            return new LiquidTabController(this);
        }
    }
}
