/*
 * Hosts a two-page screen in which each ViewPager page is the view of a feed presenter: tags at
 * index 0 and groups at index 1. onCreateView parses the built-in JSON tab config and sets up the
 * pull-to-refresh layout. It then builds both presenters and their views, wires the pager and tab
 * strip, and selects the tab named by the launching intent's "tab" query parameter. mHomeFeeds
 * links pager positions to presenters, and page changes, refresh gestures, tab taps and fragment
 * visibility all find the current presenter through it.
 */
package com.taobao.homeai.join;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import app.media.LogUtils2;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.FeedInitTask;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.FeedPresenter;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.PullRefreshListener;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;
import com.taobao.homeai.homepage.view.ViewListAdapter;
import com.taobao.homeai.join.group.GroupFeedPresenter;
import com.taobao.homeai.join.tag.TagFeedPresenter;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.media.RefreshHeaderFactory;
import com.taobao.homeai.utils.TrackingUtils;

public class JoinedGroupTagFragment extends BaseFragment<FeedPresenter, FeedPresenter.FeedView> implements FeedPresenter.FeedView, PullRefreshListener {
    /**
     * Checked at the top of every method: when non-null, the method passes its signature string
     * and arguments to ipc$dispatch and returns that result (cast where a value is returned)
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HomeFragment";
    /**
     * Filled in onCreateView by parsing defaultConfig; setUpContentView reads its tabs list, so it
     * must be set before that call.
     */
    private HomeTabConfig mHomeTabConfig;
    /**
     * Built-in tab config parsed into HomeTabConfig. Tab order gives tab positions, a tab whose
     * enable is false gets no tab, and a tab with selected true is selected once added. The tabs
     * keep the same order as the pages built in initFeeds, tag first and group second.
     */
    public static String defaultConfig = "{\n" +
            "            \"tabs\": [\n" +
            "              {\n" +
            "                \"tabName\": \"标签\",\n" +
            "                \"selected\": \"true\",\n" +
            "                \"textSize\": 16,\n" +
            "                \"tabTag\": \"tag\",\n" +
            "                \"enable\": \"true\"\n" +
            "              },\n" +
            "              {\n" +
            "                \"tabName\": \"圈子\",\n" +
            "                \"selected\": \"false\",\n" +
            "                \"textSize\": 16,\n" +
            "                \"tabTag\": \"followtab\",\n" +
            "                \"tabTag\": \"group\",\n" +
            "                \"tabTag\": \"squaretab\",\n" +
            "                \"tabTag\": \"square\",\n" +
            "                \"enable\": \"true\"\n" +
            "              }\n" +
            "            ],\n" +
            "            \"tabGravity\": \"left\",\n" +
            "            \"logoUrl\": \"\",\n" +
            "            \"logoVisible\": \"false\"\n" +
            "          }";

    private View mRootView;
    /****************************************************************************
     *  Views
     ***************************************************************************/
    AdaptiveTabLayout mTabLayout;
    /**
     * Its pages are the views in mTabViews, and its current item is the index used into mHomeFeeds
     * by getCurrentFeed, onSupportVisible and the page listener.
     */
    ViewPager mContentViewPager;
    private NestedRefreshLayout mPullRefreshLayout;
    /**
     * Page views in pager order, appended by initTagFeed then initGroupFeed; the adapter is built
     * from this list, so both must run before setUpContentView.
     */
    private List<View> mTabViews = new ArrayList<>();
    /****************************************************************************
     *  Feed
     ***************************************************************************/
    private static final int INDEX_TAG = 0;
    private static final int INDEX_GROUP = 1;
    private TagFeedPresenter mTagFeedPresenter;
    private GroupFeedPresenter mGroupFeedPresenter;
    /**
     * Presenters by pager position, INDEX_TAG and INDEX_GROUP; slots stay null until initFeeds
     * fills them, and each reader guards against a null entry.
     */
    AbsFeedPresenter[] mHomeFeeds = new AbsFeedPresenter[2];
    /**
     * Set when the pager reports a drag, then read and cleared when it returns to idle, so the
     * tab-switch event can tell a swipe from a tap.
     */
    boolean isScrollViewPager;
    private boolean mInRefreshing = false;


    /**
     * After the base setup, registers a new FeedInitTask for activity callbacks through ApmFacade,
     * passing true as the second argument.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);

        com.taobao.application.common.ApmFacade.registerActivityCallbacks(new FeedInitTask(), true);
    }

    /**
     * Order matters: the refresh layout lookup needs mRootView, the feeds must fill mTabViews
     * before the adapter is built, and checkTab needs mTabLayout from setUpContentView. The config
     * is reparsed on each call, and the intent data is read from the hosting activity.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        mRootView = inflater.inflate(R.layout.fragment_group_tag, container, false);
        mHomeTabConfig = JSON.parseObject(defaultConfig, HomeTabConfig.class);
        setUpNestRefreshLayout();
        initFeeds();
        setUpContentView();
        checkTab(getActivity().getIntent().getData());
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * Copies every query parameter of the uri into a map and acts only on "tab". A value of "tag"
     * or "group", compared without case, selects that tab, shows its presenter and hides the
     * other. A null uri, no tab layout, an empty or other value, or an already selected tab leaves
     * the screen unchanged. For example, ?tab=GROUP while position 0 is selected selects position
     * 1, hides the tag feed and shows the group feed.
     */
    private void checkTab(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkTab.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }

        if (data == null || mTabLayout == null)
            return;

        HashMap params = new HashMap<String, String>();
        Set<String> keys = data.getQueryParameterNames();
        for (String key : keys) {
            params.put(key, data.getQueryParameter(key));
        }

        String tab = null;
        if (params.containsKey("tab"))
            tab = (String) params.get("tab");

        if (TextUtils.isEmpty(tab))
            return;

        int selectedTabPosition = mTabLayout.getSelectedTabPosition();
        if (tab.equalsIgnoreCase("tag")) {
            if (selectedTabPosition == INDEX_TAG) {
                return;
            }
            // getTabAt can give null when fewer tabs exist, and then nothing changes.
            ExTabLayout.Tab t = mTabLayout.getTabAt(INDEX_TAG);
            if (t != null) {
                t.select();
                if (mGroupFeedPresenter != null) {
                    mGroupFeedPresenter.setVisible(false);
                }

                if (mTagFeedPresenter != null) {
                    mTagFeedPresenter.setVisible(true);
                }
            }
        } else if (tab.equalsIgnoreCase("group")) {
            if (selectedTabPosition == INDEX_GROUP) {
                return;
            }
            ExTabLayout.Tab t = mTabLayout.getTabAt(INDEX_GROUP);
            if (t != null) {
                t.select();

                if (mTagFeedPresenter != null) {
                    mTagFeedPresenter.setVisible(false);
                }

                if (mGroupFeedPresenter != null) {
                    mGroupFeedPresenter.setVisible(true);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Tag feed first, group second: the order of adds to mTabViews sets which pager position each
     * presenter's view takes, matching INDEX_TAG and INDEX_GROUP.
     */
    private void initFeeds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFeeds.()V", new Object[]{this});
            return;
        }

        initTagFeed();
        initGroupFeed();

    }

    /**
     * Builds the tag presenter and registers this fragment as its listener. It then adds the
     * presenter's view as the next page and starts the first load with no extra parameters and the
     * presenter's own network strategy.
     */
    private void initTagFeed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTagFeed.()V", new Object[]{this});
            return;
        }

        mTagFeedPresenter = new TagFeedPresenter();
        mTagFeedPresenter.setListener(this);
        mTabViews.add(mTagFeedPresenter.createView(getContext()));
        mTagFeedPresenter.loadData(new HashMap<String, String>(), mTagFeedPresenter.getNetStrategy());
        mHomeFeeds[INDEX_TAG] = mTagFeedPresenter;
    }

    /**
     * Same steps as initTagFeed for the group presenter, which lands at position 1 because it runs
     * second.
     */
    private void initGroupFeed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroupFeed.()V", new Object[]{this});
            return;
        }

        mGroupFeedPresenter = new GroupFeedPresenter();
        mGroupFeedPresenter.setListener(this);
        mTabViews.add(mGroupFeedPresenter.createView(getContext()));
        mGroupFeedPresenter.loadData(new HashMap<String, String>(), mGroupFeedPresenter.getNetStrategy());
        mHomeFeeds[INDEX_GROUP] = mGroupFeedPresenter;
    }
    /**
     * Needs mRootView, so it runs after inflation; installs a header from RefreshHeaderFactory and
     * an offset calculator built with 0.
     */
    private void setUpNestRefreshLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpNestRefreshLayout.()V", new Object[]{this});
            return;
        }

        mPullRefreshLayout = (NestedRefreshLayout) mRootView.findViewById(R.id.nestedRefreshLayout);
        mPullRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
        mPullRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        mPullRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            // A pull asks the current presenter's liquid object for the next page using that
            // presenter's network strategy; it returns false whether or not a feed exists.
            @Override
            public boolean onPull() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
                }

                AbsFeedPresenter cf = getCurrentFeed();
                if (cf == null) {
                    return false;
                }
                cf.liquid.requestNextPage(null, cf.getNetStrategy());

                return false;
            }
        });
    }

    /**
     * The adapter is set and the tab layout linked to the pager, then every linked tab is removed
     * so tabs can be rebuilt from mHomeTabConfig with custom views. position counts only enabled
     * tabs, so with both default tabs enabled, tag is 0 and group is 1, matching the pages.
     */
    private void setUpContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpContentView.()V", new Object[]{this});
            return;
        }

        mTabLayout = (AdaptiveTabLayout) mRootView.findViewById(R.id.tabLayout);
        mContentViewPager = (ViewPager) mRootView.findViewById(R.id.contentViewPager);

        mContentViewPager.setAdapter(new ViewListAdapter(getContext(), mTabViews));
        mTabLayout.setupWithViewPager(mContentViewPager);

        mTabLayout.removeAllTabs();
        // The back icon finishes the hosting activity.
        mRootView.findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                getActivity().finish();
            }
        });
        int position = 0;
        for (HomeTabConfig.Tab t : mHomeTabConfig.tabs) {
            if (t.enable()) {
                // The custom view's tag stores the tab position, which the click handler below
                // reads back to find its tab.
                View customView = mTabLayout.genCustomView(t.tabName, t.textSize);
                customView.setTag(position);
                ExTabLayout.Tab tab = mTabLayout.newTab().setCustomView(customView).setTag(t.tabTag);
                mTabLayout.addTab(tab);
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Tapping the already selected tab starts the top loading header and calls
                        // clickTab on the current feed; tapping another tab only selects it. Any
                        // exception, such as a missing tab, is caught and printed.
                        try {
                            int p = (int) v.getTag();
                            if (mTabLayout.getTabAt(p).isSelected()) {
                                showTopLoading();
                                AbsFeedPresenter cf = getCurrentFeed();
                                if (cf == null) {
                                    return;
                                }
                                cf.clickTab(null);
                            } else {
                                mTabLayout.getTabAt(p).select();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Selecting while building makes the config's selected tab the initial one; with
                // the default config that is the tag tab.
                if (t.selected) {
                    tab.select();
                }
                position++;
            }
        }
        mTabLayout.fixTabWidth();

        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                try {
                    super.onPageSelected(position);

                    for (int i = 0; i < mHomeFeeds.length; i++) {
                        if (i != position && mHomeFeeds[i] != null) {
                            mHomeFeeds[i].setVisible(false);
                        }
                    }

                    if (mHomeFeeds[position] != null) {
                        mHomeFeeds[position].setVisible(true);
                        mHomeFeeds[position].reloadData(new HashMap<String, String>(), mHomeFeeds[position].getNetStrategy());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                    return;
                }
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrollViewPager = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //Tab 切换日志
                    try {
                        ExTabLayout.Tab tab = mTabLayout.getTabAt(mContentViewPager.getCurrentItem());
                        if (null != tab) {
                            // Assumes the tab's custom view is a TextView; any exception from this
                            // or from tracking is ignored, and the flag is still cleared
                            // afterwards.
                            String name = ((TextView) tab.getCustomView()).getText().toString();
                            String type = isScrollViewPager ? "slide" : "click";
                            HashMap<String, String> args = new HashMap<>();
                            args.put("tabname", name);
                            args.put("type", type);
                            TrackingUtils.trackEvent("Switch", "Switch", args);
                        }
                    } catch (Exception e) { }
                    isScrollViewPager = false;
                }
                LogUtils2.logInfo("viewpager,changed ", state + "");
            }
        });
    }

    @Override
    public void onNewBundle(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, args});
            return;
        }

        super.onNewBundle(args);
        Uri uri = null;
        try {
            if (args != null) {
                uri = Uri.parse(args.getString("full_path"));
                checkTab(uri);
            }
        } catch (Throwable e) {
            if (args != null) {
                TLog.loge("homepage", "onNewBundle", args.toString());
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation when the layout exists; onRefreshFail does the same, so
     * success and failure both just close the header.
     */
    @Override
    public void finishRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finishRefresh.()V", new Object[]{this});
            return;
        }

        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefreshFail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshFail.()V", new Object[]{this});
            return;
        }

        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.finishRefresh();
        }
    }

    /**
     * Moves the content down by twice the header's measured height plus one, so a 60 px header
     * gives (60 + 1) * 2 = 122 px. It then casts the header to PullHeaderListener and starts its
     * refresh, swallowing any exception from these steps. Last, the current feed's own loading
     * indicator is hidden.
     */
    @Override
    public void showTopLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showTopLoading.()V", new Object[]{this});
            return;
        }


        try {
            mPullRefreshLayout.moveTargetView((int) ((mPullRefreshLayout.getRefreshHeaderView().getMeasuredHeight() + 1.0f) * 2.0f), false);
            ((NestedRefreshLayout.PullHeaderListener) mPullRefreshLayout.getRefreshHeaderView()).doRefresh();
        } catch (Exception e) {
        }

        AbsFeedPresenter cf = getCurrentFeed();
        if (cf == null) {
            return;
        }

        cf.hideLoading();
    }

    /**
     * When the fragment becomes visible, only the presenter at the pager's current position is
     * marked visible and all others hidden; before the pager exists it does nothing.
     */
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }

        super.onSupportVisible();

        if (mContentViewPager == null || mHomeFeeds == null)
            return;

        int pos = mContentViewPager.getCurrentItem();
        for (int i = 0; i < mHomeFeeds.length; i++) {
            if (mHomeFeeds[i] == null)
                continue;

            if (i == pos) {
                mHomeFeeds[i].setVisible(true);
            } else {
                mHomeFeeds[i].setVisible(false);
            }

        }
    }

    /**
     * Marks every presenter hidden when the fragment is hidden; skipped before the pager is set
     * up.
     */
    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }

        super.onSupportInvisible();
        if (mContentViewPager == null || mHomeFeeds == null)
            return;

        for (int i = 0; i < mHomeFeeds.length; i++) {
            if (mHomeFeeds[i] == null)
                continue;
            mHomeFeeds[i].setVisible(false);
        }
    }

    public void refreshing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshing.()V", new Object[]{this});
            return;
        }
    }

    /**
     * Shows the top loading header first, then asks the current feed to refresh with tracking;
     * with no current feed only the header is shown.
     */
    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }

        showTopLoading();
        AbsFeedPresenter cf = getCurrentFeed();
        if (cf != null) {
            cf.refreshWithTrack(null);
        }
    }


    /**
     * Maps the pager's current item straight to mHomeFeeds; returns null before setUpContentView
     * runs, or when that slot is empty.
     */
    private AbsFeedPresenter getCurrentFeed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AbsFeedPresenter) ipChange.ipc$dispatch("getCurrentFeed.()Lcom/taobao/homeai/homepage/fragment/maintab/homepage/frontpage/v5/a;", new Object[]{this});
        }

        if (mContentViewPager == null)
            return null;

        int currentIdx = mContentViewPager.getCurrentItem();
        return mHomeFeeds[currentIdx];
    }

    public void setSelectedTab(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelectedTab.(I)V", new Object[]{this, new Integer(i)});
            return;
        }

    }

    /**
     * Supplies the base fragment with a new FeedPresenter; the tab feeds are the separate
     * presenters made in initFeeds.
     */
    @Override
    public FeedPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/homepage/fragment/maintab/homepage/frontpage/v5/c;", new Object[]{this});
        }

        return new FeedPresenter();
    }

    /**
     * The fragment itself is the FeedView handed to the base class.
     */
    @Override
    public FeedPresenter.FeedView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedPresenter.FeedView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/homepage/fragment/maintab/homepage/frontpage/v5/c$a;", new Object[]{this});
        }

        return this;
    }
}
