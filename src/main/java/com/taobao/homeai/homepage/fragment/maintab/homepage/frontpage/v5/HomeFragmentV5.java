/*
 * Builds the home page as a fragment that pages through up to three feed tabs (follow, square and
 * show) in a ViewPager, under a pull-to-refresh layout. onCreateView reads the default tab config
 * and creates each feed presenter, which builds its page view and starts loading. It then builds
 * the tab strip from the config and applies any "tab" query parameter from the launching intent.
 * mHomeFeeds is indexed by pager position. Lifecycle callbacks, tab clicks, page changes, pulls
 * and login broadcasts all use it to forward visibility, resume, refresh and login events to the
 * presenters, and the presenters report back through finishRefresh and onRefreshFail.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.application.common.ApmFacade;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import app.media.LogUtils2;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.follow.FollowFeedPresenter;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;
import com.taobao.homeai.homepage.view.ViewListAdapter;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.media.RefreshHeaderFactory;
import tb.ShowFeedPresenter;
import tb.SquareFeedPresenter;
import tb.TabConfigManager;
import tb.TabIconConfig;
import com.taobao.homeai.utils.TrackingUtils;

/**
 * Implements FeedView and PullRefreshListener so each feed presenter, given this fragment through
 * setListener, can drive the shared refresh header.
 */
@RouterRule({"ihome://m.ihome.com/home"})
public class HomeFragmentV5 extends BaseFragment<FeedPresenter, FeedPresenter.FeedView> implements FeedPresenter.FeedView, PullRefreshListener {

    private static final String TAG = "HomeFragment";

    // The three indices match the order in which initFeeds appends page views to mTabViews, so
    // each one is both a ViewPager position and a slot in mHomeFeeds.
    private static final int INDEX_FOLLOW = 0;

    private static final int INDEX_SQUARE = 1;

    private static final int INDEX_SHOW = 2;

    private View mRootView;

    private NestedRefreshLayout mPullRefreshLayout;

    private SquareFeedPresenter mSquareFeedPresenter;

    private FollowFeedPresenter mFollowFeedPresenter;

    private ShowFeedPresenter mShowFeedPresenter;

    private HomeTabConfig mHomeTabConfig;

    AdaptiveTabLayout mTabLayout;

    ViewPager mContentViewPager;

    private List<View> mTabViews = new ArrayList<>();


    // Slot INDEX_SHOW stays null when the show tab is disabled, so every reader checks for null or
    // goes through getCurrentFeed, which can return null.
    AbsFeedPresenter[] mHomeFeeds = new AbsFeedPresenter[3];

    // Set when the user starts dragging the pager and cleared once it settles, so the switch event
    // can be tagged "slide" or "click".
    boolean isScrollViewPager;

    // The first onResume is skipped because the feeds already started loading in onCreateView;
    // only later resumes are forwarded.
    private boolean isColdStart = true;

    private boolean mInRefreshing = false;//判断是否正在刷新

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApmFacade.registerActivityCallbacks(new FeedInitTask(), true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The tabs come from the bundled default config string; each entry's enable, tabTag,
        // tabName, textSize and selected fields drive setUpContentView.
        mHomeTabConfig = JSON.parseObject(HomeTabConfig.getDefaultConfig(), HomeTabConfig.class);
        setUpNestRefreshLayout();
        // Feeds must be created before setUpContentView, because the pager adapter is built from
        // the page views that initFeeds adds to mTabViews.
        initFeeds();
        setUpContentView();
        // Runs after setUpContentView because checkTab needs mTabLayout; if the intent carries no
        // data Uri, checkTab does nothing.
        checkTab(getActivity().getIntent().getData());
        return mRootView;
    }

    // Keeps the login receiver from being registered more than once, since onPause can run many
    // times.
    private boolean loginReceiverInited;

    /**
     * 登陆状态广播
     */
    public BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {//使用动态注册

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            // Ignores intents that the login component does not recognise as login broadcasts
            // before their action is turned into an enum.
            if (!IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                return;
            }

            // LoginAction.valueOf needs the action string to be exactly one of the enum names,
            // which matches the names added to the filter.
            LoginAction loginAction = LoginAction.valueOf(intent.getAction());
            Log.e(TAG, "HomeFragmentV5#onReceiveLogin: loginAction=" + loginAction.name() + ", msg=" + intent.getStringExtra("message"));
            switch (loginAction) {
                // Cancel and failure need no action here; they are also not added to the filter.
                case NOTIFY_LOGIN_CANCEL:
                case NOTIFY_LOGIN_FAILED:
                    break;
                case NOTIFY_LOGIN_SUCCESS:
                    // Every feed gets the login event; the try covers the whole loop, so an
                    // exception from one slot (for example, an empty show slot) skips the ones
                    // after it.
                    try {
                        for (int i = 0; i < mHomeFeeds.length; i++) {
                            mHomeFeeds[i].onLogin(null);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case NOTIFY_LOGOUT:
                    try {
                        for (int i = 0; i < mHomeFeeds.length; i++) {
                            mHomeFeeds[i].onLogout();
                        }
                    } catch (Exception e) {
                    }
                    break;
                default: {
                    break;
                }
            }
        }
    };

    /**
     * 初始化登录监听
     */
    private void initLoginListener() {
        if (loginReceiverInited) {
            return;
        }

        loginReceiverInited = true;

        IntentFilter intentFilter = new IntentFilter();
        //登录成功
        intentFilter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
        // Only success and logout are registered, so only those two cases normally reach the
        // switch.
        intentFilter.addAction(LoginAction.NOTIFY_LOGOUT.name());

        IHomeLogin.getInstance().registerLoginReceiverWithFilter(mLoginReceiver, intentFilter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume is either a hot start of the main activity, when the APM config value is
        // the string "true", or a normal resume, and only the feed on screen is told.
        if (!isColdStart) {
            String isHotStart = ApmFacade.getConfig().getString("isMainActivityHotStart", null);
            AbsFeedPresenter currentFeed = getCurrentFeed();
            if (currentFeed != null) {
                if (TextUtils.equals(isHotStart, "true")) {
                    currentFeed.onHotStart(new HashMap<String, String>());
                } else {
                    currentFeed.onResume(new HashMap<String, String>());
                }
            }
        }
        isColdStart = false;
    }

    // Collects all query parameters, though only "tab" is used. Its value is matched against the
    // TabNameEnum names ignoring case. For example, with the follow tab selected and "tab" equal
    // to the square name, tab 1 is selected, the square feed is marked visible and the other two
    // are hidden. An unknown value, or a tab that is already selected, changes nothing.
    private void checkTab(Uri uri) {
        if (uri != null && mTabLayout != null) {

            HashMap<String, String> params = new HashMap<>();
            Set<String> ps = uri.getQueryParameterNames();
            for (String p : ps) {
                params.put(p, uri.getQueryParameter(p));
            }


            //单独处理tab逻辑
            if (params.containsKey("tab")) {

                String tab = params.get("tab");
                if (!TextUtils.isEmpty(tab)) {
                    // Read before any change so that a request for the tab already shown is a
                    // no-op.
                    int currentItem = mTabLayout.getSelectedTabPosition();

                    // follow
                    if (tab.equalsIgnoreCase(TabNameEnum.FOLLOW.getName())) {
                        if (currentItem != INDEX_FOLLOW) {
                            ExTabLayout.Tab tabAt = mTabLayout.getTabAt(INDEX_FOLLOW);
                            if (tabAt != null) {
                                tabAt.select();
                                if (mSquareFeedPresenter != null) mSquareFeedPresenter.setVisible(false);
                                if (mFollowFeedPresenter != null) mFollowFeedPresenter.setVisible(true);
                                if (mShowFeedPresenter != null) mShowFeedPresenter.setVisible(false);
                            }
                        }
                    } else if (tab.equalsIgnoreCase(TabNameEnum.SQUARE.getName())) {
                        // square
                        if (currentItem != INDEX_SQUARE) {
                            ExTabLayout.Tab tabAt = mTabLayout.getTabAt(INDEX_SQUARE);
                            if (tabAt != null) {
                                tabAt.select();
                                if (mFollowFeedPresenter != null) mFollowFeedPresenter.setVisible(false);
                                if (mSquareFeedPresenter != null) mSquareFeedPresenter.setVisible(true);
                                if (mShowFeedPresenter != null) mShowFeedPresenter.setVisible(false);
                            }
                        }
                    } else if (tab.equalsIgnoreCase(TabNameEnum.SHOW.getName())) {
                        // show
                        if (currentItem != INDEX_SHOW) {
                            ExTabLayout.Tab tabAt = mTabLayout.getTabAt(INDEX_SHOW);
                            if (tabAt != null) {
                                tabAt.select();
                                if (mShowFeedPresenter != null) mShowFeedPresenter.setVisible(true);
                                if (mSquareFeedPresenter != null) mSquareFeedPresenter.setVisible(false);
                                if (mFollowFeedPresenter != null) mFollowFeedPresenter.setVisible(false);
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Registration is put off until the first pause; the loginReceiverInited flag turns later
        // calls into no-ops.
        initLoginListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Errors here are swallowed, which also covers a fragment destroyed before its first
        // pause, when nothing was registered.
        try {
            IHomeLogin.getInstance().unregisterLoginReceiver(mLoginReceiver);
        } catch (Throwable e) {
        }
    }

    // Each presenter gets its own shallow copy of the URL parameters, so a presenter that changes
    // its map does not affect the others.
    private void initFeeds() {
        HashMap<String, String> params = parseUrl();
        if (params == null) {
            params = new HashMap<>();
        }
        // The call order fixes the page order: follow, then square, then show only when enabled,
        // matching the INDEX constants.
        initFollowFeed((HashMap<String, String>) params.clone());
        initSquareFeed((HashMap<String, String>) params.clone());
        if (TabConfigManager.isShowTabEnabled()) {
            intShowFeed((HashMap<String, String>) params.clone());
        }
    }


    // Returns either an empty map or a map with "fromLogin" set to "true" or "false". A
    // "fromLogin" value of "TRUE" also gives "true". If the intent has no data Uri, the call chain
    // throws, the catch swallows it, and the map stays empty.
    private HashMap<String, String> parseUrl() {
        HashMap<String, String> gotoParams = new HashMap<>();
        if (getActivity() != null) {
            try {
                if ("true".equalsIgnoreCase(getActivity().getIntent().getData().getQueryParameter("fromLogin"))) {
                    gotoParams.put("fromLogin", "true");
                } else {
                    gotoParams.put("fromLogin", "false");
                }
            } catch (Exception e) {

            }
        }
        return gotoParams;
    }

    private void intShowFeed(HashMap<String, String> params) {
        mShowFeedPresenter = new ShowFeedPresenter();
        mShowFeedPresenter.setListener(this);
        // Adding the view here decides the page position, so this call must stay in step with the
        // slot set below.
        mTabViews.add(mShowFeedPresenter.createView(getContext()));
        // Loading starts right away, before the pager or tabs exist.
        mShowFeedPresenter.loadData(params, mShowFeedPresenter.getNetStrategy());
        mHomeFeeds[INDEX_SHOW] = mShowFeedPresenter;
    }

    private void initFollowFeed(HashMap<String, String> params) {
        //关注
        mFollowFeedPresenter = new FollowFeedPresenter();
        mFollowFeedPresenter.setListener(this);
        mTabViews.add(mFollowFeedPresenter.createView(getContext()));
        mFollowFeedPresenter.loadData(params, mFollowFeedPresenter.getNetStrategy());
        mHomeFeeds[INDEX_FOLLOW] = mFollowFeedPresenter;
    }

    private void initSquareFeed(HashMap<String, String> params) {
        //广场
        mSquareFeedPresenter = new SquareFeedPresenter();
        mSquareFeedPresenter.setListener(this);
        mTabViews.add(mSquareFeedPresenter.createView(getContext()));
        mSquareFeedPresenter.loadData(params, mSquareFeedPresenter.getNetStrategy());
        mHomeFeeds[INDEX_SQUARE] = mSquareFeedPresenter;
    }

    private void setUpNestRefreshLayout() {
        mPullRefreshLayout = (NestedRefreshLayout) mRootView.findViewById(R.id.nestedRefreshLayout);
        mPullRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
        mPullRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        // A pull does not refresh anything by itself; it forwards to the current feed's clickTab,
        // and does nothing if no feed is on screen.
        mPullRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                AbsFeedPresenter currentFeed = getCurrentFeed();
                if (currentFeed == null) return false;
                currentFeed.clickTab(null);
                return false;
            }
        });
    }

    private void setUpContentView() {
        mTabLayout = (AdaptiveTabLayout) mRootView.findViewById(R.id.tabLayout);
        mContentViewPager = (ViewPager) mRootView.findViewById(R.id.contentViewPager);
        // Pages come only from mTabViews, so the number of pages equals the number of feeds
        // created in initFeeds.
        mContentViewPager.setAdapter(new ViewListAdapter(getContext(), mTabViews));
        mTabLayout.setupWithViewPager(mContentViewPager);
        // setupWithViewPager creates default tabs, which are removed here so the config-driven
        // custom tabs below take their place.
        mTabLayout.removeAllTabs();
        // Counts only the tabs that are actually added, so the value stored as a view tag matches
        // the tab's position. For example, if the first config entry is disabled, the second entry
        // gets tag 0.
        int index = 0;
        for (HomeTabConfig.Tab tab : mHomeTabConfig.tabs) {

            if (!tab.enable()) continue;

            View tabView;

            //对广场和直播特殊处理
            if (TextUtils.equals(tab.tabTag, TabNameEnum.SHOW.getName())) {

                // Skipping the show tab here when it is disabled keeps the tab count equal to the
                // page count, because intShowFeed was skipped too.
                if (!TabConfigManager.isShowTabEnabled()) continue;//不展示直播

                TabIconConfig tabIcon = TabConfigManager.getTabIcon(TabNameEnum.SHOW);
                tabView = mTabLayout.genIconView(tabIcon.getIconUrl());
            } else if (TextUtils.equals(tab.tabTag, TabNameEnum.SQUARE.getName())) {
                // The square tab shows a text label when its config has no unselected icon URL,
                // and an icon otherwise.
                if (TextUtils.isEmpty(TabConfigManager.getTabIcon(TabNameEnum.SQUARE).getUnselectedUrl())) {
                    tabView = mTabLayout.genCustomView(tab.tabName, tab.textSize);
                } else {
                    TabIconConfig tabIcon = TabConfigManager.getTabIcon(TabNameEnum.SQUARE);
                    tabView = mTabLayout.genIconView(tabIcon.getIconUrl());
                }
            } else {
                tabView = mTabLayout.genCustomView(tab.tabName, tab.textSize);
            }

            // The click listener reads this tag to find the tab's position.
            tabView.setTag(index);

            // The tab's tag holds the config tabTag string, which changeGraduateTabState uses to
            // pick the icon config.
            ExTabLayout.Tab homeTab = mTabLayout.newTab().setCustomView(tabView).setTag(tab.tabTag);
            mTabLayout.addTab(homeTab);

            // Swaps icon-style tabs between their selected and unselected images as the selection
            // changes.
            mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(ExTabLayout.Tab tab) {
                    changeGraduateTabState(tab, true);
                }

                @Override
                public void onTabUnselected(ExTabLayout.Tab tab) {
                    changeGraduateTabState(tab, false);
                }

                @Override
                public void onTabReselected(ExTabLayout.Tab tab) {
                    changeGraduateTabState(tab, true);
                }
            });

            // A tap on the tab already selected shows the top loading header and asks the current
            // feed for another page. A tap on any other tab selects it, and through
            // setupWithViewPager that moves the pager. Any exception is printed and the tap is
            // dropped.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int tabPos = (int) v.getTag();
                        //已经被选择
                        if (mTabLayout.getTabAt(tabPos).isSelected()) {
                            showTopLoading();
                            AbsFeedPresenter currentFeed = getCurrentFeed();
                            if (currentFeed == null) return;
                            currentFeed.liquid.requestNextPage(null, currentFeed.getNetStrategy());
                        } else {
                            mTabLayout.getTabAt(tabPos).select();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Honours the config's initially selected tab; a "tab" parameter handled later in
            // checkTab can override it.
            if (tab.selected) {
                homeTab.select();
            }
            index++;
        }
        mTabLayout.fixTabWidth();
        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    super.onPageSelected(position);
                    String s = "====> onPageSelected: " + position;

                    for (int i = 0; i < mHomeFeeds.length; i++) {
                        if (i != position && mHomeFeeds[i] != null) {
                            mHomeFeeds[i].setVisible(false);
                        }
                    }
                    if (mHomeFeeds[position] != null) {
                        mHomeFeeds[position].setVisible(true);
                        mHomeFeeds[position].onResume(new HashMap<String, String>());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // A tab tap scrolls the pager without a dragging state, so when it settles
                // isScrollViewPager is still false and the event is reported as "click".
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrollViewPager = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                        // Reads the label from the tab's custom view; if that view is not a
                        // TextView, the cast throws and the catch drops the event.
                        String tabName = ((TextView)mTabLayout.getTabAt(mContentViewPager.getCurrentItem()).getCustomView()).getText().toString();
                        String slideInfo = isScrollViewPager ? "slide" : "click";
                        HashMap<String, String> args = new HashMap<>();
                        args.put("tabname", tabName);
                        args.put("type", slideInfo);
                        TrackingUtils.trackEvent("Switch", "Switch", args);
                    } catch (Exception e) {

                    }
                    isScrollViewPager = false;
                }

                LogUtils2.logInfo("viewpager,changed ", state + "");
            }
        });
    }

    // Only image tabs change here; text tabs keep their view, and a tab whose tag is neither show
    // nor square gets no icon config.
    private void changeGraduateTabState(ExTabLayout.Tab tab, boolean isSelected) {
        View toView = tab.getCustomView();
        if (toView instanceof TUrlImageView) {
            TabIconConfig tabIcon = null;
            if (TextUtils.equals((String) tab.getTag(), TabNameEnum.SHOW.getName())) {
                tabIcon = TabConfigManager.getTabIcon(TabNameEnum.SHOW);
            } else if (TextUtils.equals((String) tab.getTag(), TabNameEnum.SQUARE.getName())) {
                tabIcon = TabConfigManager.getTabIcon(TabNameEnum.SQUARE);
            }

            if (tabIcon != null)
                changeTabState((TUrlImageView) toView, tabIcon, isSelected);
        }
    }

    private void changeTabState(TUrlImageView iconView, TabIconConfig tabIcon, boolean isSelected) {

        // For example, on selection the image switches to the config's selected URL, and on
        // deselection to its unselected URL.
        String style = isSelected ? tabIcon.getSelectedUrl() : tabIcon.getUnselectedUrl();
        iconView.setImageUrl(style);

        tabIcon.onStateChanged();
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        try {
            // When the route is opened again with a new path, the existing fragment re-runs
            // checkTab on it; a missing "full_path" makes Uri.parse throw, and the error is
            // logged.
            if (bundle != null) checkTab(Uri.parse(bundle.getString("full_path")));
        } catch (Throwable e) {
            TLog.loge("homepage", "onNewBundle", bundle.toString());
        }
    }

    // Success and failure both only stop the header animation; neither shows an error here.
    @Override
    public void finishRefresh() {
        if (mPullRefreshLayout == null) return;
        mPullRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshFail() {
        if (mPullRefreshLayout == null) return;
        mPullRefreshLayout.finishRefresh();
    }



    @Override
    public void showTopLoading() {
        try {
            // Pushes the content down by twice the header height plus one pixel (a 100 px header
            // moves it 202 px) and starts the header animation. Errors are swallowed, such as a
            // header that is not a PullHeaderListener.
            mPullRefreshLayout.moveTargetView((int) ((mPullRefreshLayout.getRefreshHeaderView().getMeasuredHeight() + 1.0f) * 2f), false);
            ((NestedRefreshLayout.PullHeaderListener) mPullRefreshLayout.getRefreshHeaderView()).doRefresh();
        } catch (Exception e) {
        }

        // Hides the feed's own loading view so that only the header shows progress.
        AbsFeedPresenter currentFeed = getCurrentFeed();
        if (currentFeed == null) return;
        currentFeed.hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String s = "onHiddenChanged: " + hidden;
        // When the fragment is shown again, only the feed on screen is resumed.
        if(!hidden) {
            AbsFeedPresenter currentFeed = getCurrentFeed();
            if(currentFeed != null) {
                currentFeed.onResume(new HashMap<String, String>());
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Makes only the feed at the current pager position visible, leaving other feeds hidden in
        // step with the pager.
        if (mContentViewPager != null && mHomeFeeds != null) {
            final int currentItem = mContentViewPager.getCurrentItem();
            for (int i = 0; i < mHomeFeeds.length; i++) {
                if (mHomeFeeds[i] != null) {
                    if (i == currentItem) {
                        mHomeFeeds[i].setVisible(true);
                    } else {
                        mHomeFeeds[i].setVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // When the fragment is no longer visible, every feed is hidden, whichever page is current.
        if (mContentViewPager != null && mHomeFeeds != null) {
            for (int i = 0; i < mHomeFeeds.length; i++) {
                if (mHomeFeeds[i] != null) {
                    mHomeFeeds[i].setVisible(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the header first, then asks the current feed for a tracked refresh; the presenter
        // ends it through finishRefresh or onRefreshFail.
        showTopLoading();
        AbsFeedPresenter currentFeed = getCurrentFeed();
        if (currentFeed != null) {
            currentFeed.refreshWithTrack(null);
        }
    }

    // Returns null before the pager is set up, or when the current slot is empty; callers must
    // check for null.
    private AbsFeedPresenter getCurrentFeed() {
        if (mContentViewPager == null) return null;
        int currentItem = mContentViewPager.getCurrentItem();
        return mHomeFeeds[currentItem];
    }

    // This base-fragment presenter is separate from the per-tab feed presenters held in
    // mHomeFeeds.
    @Override
    public FeedPresenter createPresenter() {
        return new FeedPresenter();
    }

    @Override
    public FeedPresenter.FeedView getUi() {
        return this;
    }

    public void refreshing() {

    }

    public void setSelectedTab(int position) {

    }
}
