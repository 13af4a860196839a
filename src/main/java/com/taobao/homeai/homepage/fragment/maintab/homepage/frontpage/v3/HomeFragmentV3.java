/*
 * Runs a home screen with two feeds: a tab strip and a view pager show a recommend feed at page 0
 * and a follow feed at page 1, under one pull-to-refresh layout. onCreateView wires the pieces in
 * a fixed order, because the pager adapter needs the tab views built by initTab, and checkTab and
 * the broadcast receivers need the tab layout from setUpContentView. Tab clicks, broadcasts, login
 * changes, state-hub events and lifecycle callbacks mostly lead into the three-argument onRefresh,
 * which acts on whichever page is current. The current feed is reloaded when
 * isRecommendDataExpired reports stale data on becoming visible or on resume.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.CommentBizComponent;
import app.media.AppContextHolder;
import app.media.StateHub;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.homepage.HomeConfigHelper;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;
import com.taobao.homeai.homepage.scene.SceneTracker;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;
import com.taobao.homeai.homepage.view.ViewListAdapter;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.utils.ConfigResources;
import app.core.ForegroundState;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.RefreshHeaderFactory;
import app.media.StateUpdateListener;

@RouterRule(value = {"ihome://m.ihome.com/home"})
public class HomeFragmentV3 extends SupportFragment implements RefreshCallback {
    // When this hook is non-null, each method here forwards its call to it, with a signature
    // string and its arguments, and skips its own body; the anonymous classes carry their own hook
    // of the same kind.
    public static transient volatile IpChange $ipChange;
    private static final int FOLLOW_TAB_INDEX = 1;
    private static final int RECOMMEND_TAB_INDEX = 0;
    // This constant equals the extra key the receiver reads for the tab tag and the toggle
    // description, so senders can use either the constant or the literal.
    public static final String TAB_DESCRIPTION = "tab_index_description";
    private static final String TAG = "HomeFragment";
    private static final String TAG_TAB_FOLLOW = "followtab";
    private static final String TAG_TAB_RECOMMEND = "recommendtab";
    public static final String TOP_BAR_TOGGLE = "top_bar_toggle";
    public static String ACTION_SWITCH_TAB = "action.homepage.switch";
    boolean isScrollViewPager;
    private boolean loginReceiverInited;
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    ViewPager mContentViewPager;
    private FollowFeedView mFollowFeeds;
    private HomeTabConfig mHomeTabConfig;
    private NestedRefreshLayout mPullRefreshLayout;
    private HomeRecommendView mRecommendFeeds;
    // Holds the previously resumed activity's class name, shifted down from mTopActivityName on
    // each resume; needLoginRefresh compares both names.
    private String mSecondActivityName;
    AdaptiveTabLayout mTabLayout;
    private String mTopActivityName;
    private View rootView;
    // Page views in config order; the pager adapter shows them in this order, so their index is
    // the page position that the tab constants assume.
    private List<View> mTabViews = new ArrayList();
    // PageChangeListener reads this flag before it is first set, to load the follow feed on its
    // first selection, and sets it after every selection.
    boolean isFollowTabHasDisplayed = false;
    // Mirrors onHiddenChanged; a hidden fragment skips the deferred feed resume in onResume and
    // never counts as showing the recommend tab in needLoginRefresh.
    private boolean bHidden = false;
    // Set when the page stops while the app goes to the background; the next resume reports it.
    private boolean mEnterBackground;
    // Set by the feedback state listener and run once, then cleared, on the next onResume instead
    // of the expiry check, so the refresh happens when the page is back in front.
    private Runnable mPendingRunnable = null;
    // Registered with LocalBroadcastManager in registerIntentFilter and unregistered in
    // onDestroyView; it only reacts to the toggle and switch-tab actions.
    public BroadcastReceiver homePageActionReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            int tabCount;
            IpChange ipChange = $ipChange;
            int i = 0;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (TextUtils.equals("ihome://m.ihome.com/homepage.TOP_BAR_TOGGLE", intent.getAction())) {
                // The tab layout receives the description and a flag that defaults to false when
                // the extra is missing.
                HomeFragmentV3.this.mTabLayout.toggle(intent.getStringExtra("tab_index_description"), intent.getBooleanExtra("top_bar_toggle", false));
            } else if (HomeFragmentV3.ACTION_SWITCH_TAB.equals(intent.getAction())) {
                // Searches the tabs in order for the first whose tag equals the requested tab tag
                // and selects it; a missing or unknown tag selects nothing.
                String tabTag = intent.getStringExtra("tab_index_description");
                for (int tabCount2 = HomeFragmentV3.this.mTabLayout.getTabCount(); i < tabCount2; tabCount2 = tabCount) {
                    ExTabLayout.Tab tabAt = HomeFragmentV3.this.mTabLayout.getTabAt(i);
                    if (TextUtils.equals((String) tabAt.getTag(), tabTag)) {
                        tabAt.select();
                        return;
                    } else {
                        i++;
                        tabCount = tabCount2;
                    }
                }
            }
        }
    };
    // Registered lazily in onPause through initLoginListener and unregistered in onDestroy; it
    // reacts only to login broadcasts and branches on the action's ordinal.
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("onReceive: ");
            sb.append(HomeFragmentV3.this.bHidden);
            // A null intent, or one that the login service does not accept as a login broadcast,
            // is ignored.
            if (intent != null && IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                LoginAction loginAction = LoginAction.valueOf(intent.getAction());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("HomeFragmentV3#onReceiveLogin: loginAction=");
                sb2.append(loginAction.name());
                sb2.append(", msg=");
                sb2.append(intent.getStringExtra("message"));
                Log.e(TAG, sb2.toString());
                // Only ordinals 0 and 4 are handled; any other login action is only logged.
                int ordinal = loginAction.ordinal();
                if (ordinal == 0) {
                    try {
                        // Away from the recommend tab, or with no tab layout yet, the current page
                        // is refreshed and the recommend feed is reloaded and refetched as well;
                        // on the recommend tab the refresh depends on needLoginRefresh. Any
                        // exception in this branch is swallowed.
                        if (HomeFragmentV3.this.mTabLayout == null || HomeFragmentV3.this.mTabLayout.getSelectedTabPosition() != RECOMMEND_TAB_INDEX) {
                            HomeFragmentV3.this.onRefresh(false, true);
                            HomeFragmentV3.this.mRecommendFeeds.reloadFeed();
                            HomeFragmentV3.this.mRecommendFeeds.requestFirstPage();
                        } else if (HomeFragmentV3.this.needLoginRefresh()) {
                            HomeFragmentV3.this.onRefresh(false, true);
                        }
                    } catch (Exception unused) {
                    }
                } else if (ordinal == 4) {
                    // Away from the recommend tab, the follow feed is emptied with a blank array,
                    // the recommend tab is selected and its first page fetched; already on
                    // recommend, it only refreshes the current page.
                    if (HomeFragmentV3.this.mTabLayout == null || HomeFragmentV3.this.mTabLayout.getSelectedTabPosition() != RECOMMEND_TAB_INDEX) {
                        HomeFragmentV3.this.mFollowFeeds.renderFeed(new JSONArray(), false, false);
                        HomeFragmentV3.this.mTabLayout.getTabAt(RECOMMEND_TAB_INDEX).select();
                        HomeFragmentV3.this.mRecommendFeeds.requestFirstPage();
                        return;
                    }
                    HomeFragmentV3.this.onRefresh(false, true);
                }
            }
        }
    };
    // Does not refresh right away: each update replaces mPendingRunnable, so only the latest one
    // runs, on the next onResume, refreshing with the spinner and showing a feedback toast.
    private StateUpdateListener mFeedBackListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String stateKey, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, stateKey, value});
            } else {
                HomeFragmentV3.this.mPendingRunnable = new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        HomeFragmentV3.this.onRefresh(true);
                        HomeToast.makeText(HomeFragmentV3.this.getContext(), ConfigResources.getString(R.string.feedback_commit_tips)).show();
                    }
                };
            }
        }
    };
    // Registered for the BottomPanel notReadItem key and, weakly, for the like key; every update
    // invalidates the shared feed data so the next load fetches fresh data.
    private StateUpdateListener mBottomPanelListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String stateKey, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, stateKey, value});
            } else if ("notReadItem".equalsIgnoreCase(stateKey)) {
                FeedsDataManager.getInstance().invalidate();
            } else {
                FeedsDataManager.getInstance().invalidate();
            }
        }
    };

    /**
     * No refresh is needed after login when the main page is shown again on the recommend tab,
     * either directly or on top of the SSO result activity.
     */
    private boolean needLoginRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needLoginRefresh.()Z", new Object[]{this})).booleanValue();
        }
        // The names come from the activity lifecycle callbacks, so until two activities have
        // resumed since registration, the second name is empty and a refresh is always requested.
        if (TextUtils.isEmpty(this.mTopActivityName) || TextUtils.isEmpty(this.mSecondActivityName)) {
            return true;
        }
        if ("com.taobao.homeai.activity.AlipaySSOResultActivity".equalsIgnoreCase(this.mTopActivityName)
                && "com.taobao.homeai.homepage.MainActivity".equalsIgnoreCase(this.mSecondActivityName) && !this.bHidden
                && this.mTabLayout != null && this.mTabLayout.getSelectedTabPosition() == RECOMMEND_TAB_INDEX) {
            return false;
        }
        if ("com.taobao.homeai.homepage.MainActivity".equalsIgnoreCase(this.mTopActivityName) && !this.bHidden
                && this.mTabLayout != null && this.mTabLayout.getSelectedTabPosition() == RECOMMEND_TAB_INDEX) {
            return false;
        }
        return true;
    }

    // Returns whether the tab at the given index shows a red dot; a missing tab layout or tab, a
    // custom view that is not a TabItemView, or any exception all yield false.
    private boolean hasRedDot(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasRedDot.(I)Z", new Object[]{this, new Integer(i)})).booleanValue();
        }
        try {
            if (this.mTabLayout == null || this.mTabLayout.getTabAt(i) == null) {
                return false;
            }
            if (this.mTabLayout.getTabAt(i).getCustomView() instanceof AdaptiveTabLayout.TabItemView) {
                return ((AdaptiveTabLayout.TabItemView) this.mTabLayout.getTabAt(i).getCustomView()).isRedDotVisible();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // The flag makes repeated calls, one per onPause, register the login receiver only once, for
    // the success and logout actions.
    private void initLoginListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLoginListener.()V", new Object[]{this});
        } else if (this.loginReceiverInited) {
        } else {
            this.loginReceiverInited = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LoginAction.NOTIFY_LOGIN_SUCCESS.name());
            intentFilter.addAction(LoginAction.NOTIFY_LOGOUT.name());
            IHomeLogin.getInstance().registerLoginReceiverWithFilter(this.loginReceiver, intentFilter);
        }
    }

    // The setup order matters: the tab views, pull layout and tab strip must exist before
    // receivers are registered and before the launch intent's tab parameter is applied.
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        SceneTracker.getInstance().mark("us1");
        // The layout is inflated unattached; initTab and the setup methods look up their child
        // views in rootView, so it must be assigned first.
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        initTab();
        setUpNestRefreshLayout();
        setUpContentView();
        registerIntentFilter();
        // Applies a "tab" query parameter from the launching activity's intent data, so a deep
        // link can open on the follow tab.
        checkTab(getActivity().getIntent().getData());
        registerActivityLifeCycle();
        return this.rootView;
    }

    // Reads the "tab" query parameter: "follow" selects page 1, any other non-empty value selects
    // page 0, and a missing or empty value, a null uri or no tab layout changes nothing.
    private void checkTab(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkTab.(Landroid/net/Uri;)V", new Object[]{this, uri});
        } else if (uri == null || this.mTabLayout == null) {
        } else {
            // For a repeated parameter name, getQueryParameter keeps only the first value, so
            // "?tab=follow&tab=x" resolves to "follow".
            HashMap queryParams = new HashMap();
            for (String paramName : uri.getQueryParameterNames()) {
                queryParams.put(paramName, uri.getQueryParameter(paramName));
            }
            if (!queryParams.containsKey("tab")) {
                return;
            }
            String tab = (String) queryParams.get("tab");
            if (TextUtils.isEmpty(tab)) {
                return;
            }
            // Selecting an already selected tab is skipped, so this method does not trigger the
            // click-to-refresh path or a page change.
            if (tab.equals("follow")) {
                if (this.mTabLayout.getSelectedTabPosition() == FOLLOW_TAB_INDEX) {
                    return;
                }
                ExTabLayout.Tab tabAt = this.mTabLayout.getTabAt(FOLLOW_TAB_INDEX);
                if (tabAt != null) {
                    tabAt.select();
                }
            } else if (this.mTabLayout.getSelectedTabPosition() == RECOMMEND_TAB_INDEX) {
            } else {
                ExTabLayout.Tab firstTab = this.mTabLayout.getTabAt(RECOMMEND_TAB_INDEX);
                if (firstTab == null) {
                    return;
                }
                firstTab.select();
            }
        }
    }

    // Creates one feed view per enabled tab whose tag is followtab or recommendtab and appends its
    // root view to mTabViews; enabled tabs with other tags get no view here.
    private void initTab() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTab.()V", new Object[]{this});
            return;
        }
        this.mHomeTabConfig = HomeConfigHelper.getHomeTabConfig();
        // Config order decides page order; the tab index constants assume recommend is listed
        // before follow.
        for (HomeTabConfig.Tab tab : this.mHomeTabConfig.tabs) {
            if (tab.enable()) {
                if (TextUtils.equals(tab.tabTag, TAG_TAB_FOLLOW)) {
                    this.mFollowFeeds = new FollowFeedView(getContext(), tab.tabTag);
                    this.mFollowFeeds.setRefreshListener(this);
                    this.mTabViews.add(this.mFollowFeeds.getRootView());
                } else if (TextUtils.equals(tab.tabTag, TAG_TAB_RECOMMEND)) {
                    this.mRecommendFeeds = new HomeRecommendView(getContext(), tab.tabTag);
                    this.mRecommendFeeds.setRefreshView(this);
                    this.mTabViews.add(this.mRecommendFeeds.getRootView());
                }
            }
        }
        TUrlImageView tUrlImageView = (TUrlImageView) this.rootView.findViewById(R.id.logo_iv);
        this.mHomeTabConfig.logoVisible = true;
        tUrlImageView.setVisibility(this.mHomeTabConfig.logoVisible ? View.VISIBLE : View.GONE);
        if (this.mHomeTabConfig.logoVisible && !TextUtils.isEmpty(this.mHomeTabConfig.logoUrl)) {
            tUrlImageView.setImageUrl(this.mHomeTabConfig.logoUrl);
        }
        // Both feed views are dereferenced here, so the config must enable both tabs; this also
        // sets the starting state to match page 0, as updatePageVisibleState does.
        this.mFollowFeeds.setHasMore(false);
        this.mRecommendFeeds.setFeedEnabled(true);
    }

    // Each registration here has a matching unregistration in onDestroyView, except the weak like
    // listener.
    private void registerIntentFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerIntentFilter.()V", new Object[]{this});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ihome://m.ihome.com/homepage.TOP_BAR_TOGGLE");
        intentFilter.addAction(ACTION_SWITCH_TAB);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.homePageActionReceiver, intentFilter);
        // Feedback refresh events defer a refresh until resume; bottom-panel and like events
        // invalidate cached feed data.
        StateHub.getInstance().registerListener("feedback", "refresh", this.mFeedBackListener);
        StateHub.getInstance().registerListener("BottomPanel", "notReadItem", this.mBottomPanelListener);
        StateHub.getInstance().registerWeakListener("like", this.mBottomPanelListener);
    }

    // setupWithViewPager generates default tabs, which are removed at once and rebuilt with custom
    // views, one per enabled config tab.
    private void setUpContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUpContentView.()V", new Object[]{this});
            return;
        }
        this.mTabLayout = (AdaptiveTabLayout) this.rootView.findViewById(R.id.tabLayout);
        this.mContentViewPager = (ViewPager) this.rootView.findViewById(R.id.contentViewPager);
        this.mContentViewPager.setAdapter(new ViewListAdapter(getContext(), this.mTabViews));
        // Linking the tab layout to the pager keeps selection and page position in sync in both
        // directions, which PageChangeListener relies on.
        this.mTabLayout.setupWithViewPager(this.mContentViewPager);
        this.mTabLayout.removeAllTabs();
        Iterator<HomeTabConfig.Tab> it = this.mHomeTabConfig.tabs.iterator();
        int tabIndex = 0;
        while (it.hasNext()) {
            HomeTabConfig.Tab next = it.next();
            if (next.enable()) {
                View genCustomView = this.mTabLayout.genCustomView(next.tabName, next.textSize);
                // The custom view's tag is the tab's position among enabled tabs, so the click
                // listener can find its tab; the tab's own tag is the config tag string, which the
                // receiver and onRefreshFail match against.
                genCustomView.setTag(Integer.valueOf(tabIndex));
                // For example, with config tabs recommend (enabled), other (disabled) and follow
                // (enabled), the views get tags 0 and 1, because tabIndex counts only enabled
                // tabs.
                ExTabLayout.Tab newTab = this.mTabLayout.newTab().setCustomView(genCustomView).setTag(next.tabTag);
                this.mTabLayout.addTab(newTab);
                genCustomView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        try {
                            // Clicking an unselected tab switches to it; clicking the selected tab
                            // refreshes it with the spinner. A bad tag or missing tab is caught
                            // and printed.
                            int intValue = ((Integer) view.getTag()).intValue();
                            if (!HomeFragmentV3.this.mTabLayout.getTabAt(intValue).isSelected()) {
                                HomeFragmentV3.this.mTabLayout.getTabAt(intValue).select();
                            } else {
                                HomeFragmentV3.this.onRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // If several config tabs are marked selected, the last one processed stays
                // selected.
                if (next.selected) {
                    newTab.select();
                }
                tabIndex++;
            }
        }
        this.mTabLayout.fixTabWidth();
        // Added after the initial selection, so the tabs created above do not reach
        // PageChangeListener.
        this.mContentViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    // Switches which feed may load more: page 0 enables the recommend feed and stops follow
    // paging, page 1 does the reverse, and other positions change nothing.
    final void updatePageVisibleState(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePageVisibleState.(I)V", new Object[]{this, new Integer(position)});
        } else if (position == RECOMMEND_TAB_INDEX) {
            this.mFollowFeeds.setHasMore(false);
            this.mRecommendFeeds.setFeedEnabled(true);
        } else if (position != FOLLOW_TAB_INDEX) {
        } else {
            this.mRecommendFeeds.setFeedEnabled(false);
            this.mFollowFeeds.setHasMore(true);
        }
    }

    // A pull fetches fresh data for the current page directly, without going through onRefresh,
    // and then records a tracking event with the tab's name.
    private void setUpNestRefreshLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUpNestRefreshLayout.()V", new Object[]{this});
            return;
        }
        this.mPullRefreshLayout = (NestedRefreshLayout) this.rootView.findViewById(R.id.nestedRefreshLayout);
        this.mPullRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
        this.mPullRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        this.mPullRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onPull() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    return ((Boolean) ipChange2.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
                }
                SceneTracker.getInstance().mark("us5");
                // Any page other than 0 is treated as the follow feed here.
                if (HomeFragmentV3.this.mContentViewPager.getCurrentItem() == RECOMMEND_TAB_INDEX) {
                    HomeFragmentV3.this.mRecommendFeeds.requestFirstPage();
                } else {
                    HomeFragmentV3.this.mFollowFeeds.refreshData();
                }
                // The tab name comes from the custom view's text: a SpannableString is turned into
                // a string, otherwise the text is cast to String, and a missing view reports
                // "tabNameNull".
                TextView textView = (TextView) HomeFragmentV3.this.mTabLayout.getTabAt(HomeFragmentV3.this.mContentViewPager.getCurrentItem()).getCustomView();
                TrackingUtils.trackEvent("Page_iHomeAPP_Home", "CLK-Page_iHomeAPP_Home-Refresh", "tabName=" + (textView != null ? textView.getText() instanceof SpannableString ? ((SpannableString) textView.getText()).toString() : (String) textView.getText() : "tabNameNull"), "type=pull_down", null);
                return false;
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            super.onLazyInitView(bundle);
        }
    }

    // Each time the fragment becomes visible, the page is reported, and the current page reloads
    // without the spinner if the recommend data has gone stale.
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        TrackingUtils.trackPageEvent(getActivity(), "Page_iHomeAPP_Home", true, "12403220");
        // isRecommendDataExpired has side effects, invalidating shared feed data and marking scene
        // points, so it runs on each visibility change, not only when a refresh follows.
        if (!isRecommendDataExpired()) {
            return;
        }
        onRefresh(false, true);
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(getActivity(), "Page_iHomeAPP_Home", false, "12403220");
    }

    // Re-applies the tab query parameter when the fragment is reopened with a new bundle.
    @Override
    public void onNewBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onNewBundle(bundle);
        if (bundle == null) {
            return;
        }
        try {
            // The bundle's "full_path" string is parsed as a uri; any throwable from parsing or
            // switching tabs is logged with the bundle contents instead of being thrown.
            checkTab(Uri.parse(bundle.getString("full_path")));
        } catch (Throwable unused) {
            TLog.loge("homepage", "onNewBundle", bundle.toString());
        }
    }

    // Refresh from a click on the already selected tab: marks a scene point, then refreshes with
    // the spinner shown.
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        SceneTracker.getInstance().mark("us6");
        onRefresh(true);
    }

    // Refreshes with the given spinner choice, passing false as the second flag.
    public void onRefresh(boolean showRefreshing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.(Z)V", new Object[]{this, new Boolean(showRefreshing)});
        } else {
            onRefresh(showRefreshing, false);
        }
    }

    // showRefreshing true puts the layout into its refreshing state. showRefreshing false loads the current feed directly.
    // z2 reaches only the recommend feed; the follow feed instead gets whether its tab shows a red
    // dot. Any position other than 1 is treated as recommend. Nothing happens before
    // setUpContentView has run.
    public void onRefresh(boolean showRefreshing, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.(ZZ)V", new Object[]{this, new Boolean(showRefreshing), new Boolean(z2)});
        } else if (this.mContentViewPager == null) {
        } else {
            int currentItem = this.mContentViewPager.getCurrentItem();
            if (currentItem == FOLLOW_TAB_INDEX) {
                this.mFollowFeeds.reload();
                // The pull layout is re-enabled before either path, so the refreshing state or a
                // later pull can take effect.
                this.mPullRefreshLayout.setEnabled(true);
                if (showRefreshing) {
                    this.mPullRefreshLayout.refreshing();
                    return;
                } else {
                    this.mFollowFeeds.refreshFeeds(hasRedDot(currentItem));
                    return;
                }
            }
            // reloadFeed runs before either refresh path, so both the spinner path and the direct
            // requestFirstPage start from a reloaded feed.
            this.mRecommendFeeds.reloadFeed();
            this.mPullRefreshLayout.setEnabled(true);
            if (showRefreshing) {
                this.mPullRefreshLayout.refreshing();
            } else {
                this.mRecommendFeeds.requestFirstPage();
            }
        }
    }

    // Returns true when the time since the last recommend data load exceeds the configured limit,
    // or when the recommend feed itself asks for a refresh.
    final boolean isRecommendDataExpired() {
        long expireTime;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isRecommendDataExpired.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // The config value is in seconds and is turned into milliseconds: "86400" gives
            // 86,400,000 ms; an unparsable value falls back to that same figure.
            expireTime = Long.parseLong(HomeConfigHelper.getHomeConfig("rcd_expiration_time", "86400")) * 1000;
            LogUtils2.debug(TAG, "expireTime：" + expireTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            expireTime = 86400000;
        }
        // Elapsed milliseconds since the stored recommend data time; for example, a limit of "600"
        // and a load 15 minutes ago give 900,000 > 600,000, so the data is expired.
        long currentTimeMillis = System.currentTimeMillis() - MainTabConfig.getInstance().getRecommendDataTime();
        boolean expired = currentTimeMillis > expireTime;
        LogUtils2.debug(TAG, "isRecommendDataExpired：" + currentTimeMillis + " result:" + expired);
        // Only a time-based expiry invalidates the shared feed data; a refresh requested by the
        // feed view leaves the cache untouched.
        if (expired) {
            FeedsDataManager.getInstance().invalidate();
            SceneTracker.getInstance().mark("v2");
        } else {
            SceneTracker.getInstance().mark("v1");
            // With no recommend view yet, an unexpired time check stays false.
            if (this.mRecommendFeeds != null) {
                if (this.mRecommendFeeds.needRefresh()) {
                    SceneTracker.getInstance().mark("pf1");
                    expired = true;
                } else {
                    SceneTracker.getInstance().mark("pf2");
                }
            }
        }
        return expired;
    }

    // On resume, a pending feedback refresh takes priority over the expiry check; a background
    // return is reported, and a visible fragment resumes the recommend feed later, through a
    // posted runnable.
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        SceneTracker.getInstance().mark("us4");
        try {
            // The runnable is cleared only after it runs without throwing; an exception is
            // printed, and the runnable stays queued for the next resume.
            if (this.mPendingRunnable != null) {
                SceneTracker.getInstance().mark("ep1");
                this.mPendingRunnable.run();
                this.mPendingRunnable = null;
            } else {
                SceneTracker.getInstance().mark("ep2");
                if (isRecommendDataExpired()) {
                    onRefresh(false, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag was set in onStop when the app went to the background; it is reported once and
        // cleared.
        if (this.mEnterBackground) {
            this.mEnterBackground = false;
            TrackingUtils.trackEvent("Page_iHomeAPP_Home", "onBackgroundResume", null);
        }
        // A hidden fragment does not resume its feed; the recommend feed stays paused from
        // onPause.
        if (this.bHidden) {
            return;
        }
        post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                } else if (HomeFragmentV3.this.mTabLayout == null) {
                } else {
                    // Only the recommend feed, when its tab is selected, is resumed (onPause
                    // paused it); the follow feed has no such hook. A missing feed view is skipped.
                    if (HomeFragmentV3.this.mTabLayout.getSelectedTabPosition() == RECOMMEND_TAB_INDEX) {
                        if (HomeFragmentV3.this.mRecommendFeeds == null) {
                            return;
                        }
                        HomeFragmentV3.this.mRecommendFeeds.onResume();
                    }
                }
            }
        });
    }

    // Only records a background-resume tracking event.
    public void onBackgroundResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackgroundResume.()V", new Object[]{this});
        } else {
            TrackingUtils.trackEvent("Page_iHomeAPP_Home", "onBackgroundResume", null);
        }
    }

    // Returns true unless the dispatch hook supplies another answer.
    public boolean needBackgroundResume() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("needBackgroundResume.()Z", new Object[]{this})).booleanValue() : true;
    }

    // Only records the new state in bHidden for later checks.
    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        this.bHidden = hidden;
        StringBuilder sb = new StringBuilder();
        sb.append("onHiddenChanged: ");
        sb.append(hidden);
    }

    // The login receiver is registered here rather than in onCreateView, so login broadcasts are
    // handled only after the first pause; the recommend feed is paused if it exists.
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        initLoginListener();
        if (this.mRecommendFeeds == null) {
            return;
        }
        this.mRecommendFeeds.onPause();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        // Read before super.onStop, so the value reflects whether the app is going to the
        // background at the moment this page stops.
        this.mEnterBackground = ForegroundState.isInBackground();
        super.onStop();
    }

    // Undoes the registrations made during onCreateView; the login receiver is left in place until
    // onDestroy.
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.homePageActionReceiver);
        unRegisterActivityLifeCycle();
        StateHub.getInstance().unregisterListener("feedback", "refresh", this.mFeedBackListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "notReadItem", this.mBottomPanelListener);
    }

    // Unregisters the login receiver and releases the comment component tied to the host activity.
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        IHomeLogin.getInstance().unregisterLoginReceiver(this.loginReceiver);
        CommentBizComponent.getInstance(getActivity()).release(getActivity());
    }

    // Called by the feed views when loading ends, to stop the pull layout's refreshing state; it
    // does nothing before the layout exists.
    @Override
    public void finishRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishRefresh.()V", new Object[]{this});
        } else if (this.mPullRefreshLayout == null) {
        } else {
            this.mPullRefreshLayout.finishRefresh();
        }
    }

    // Shows a failure toast only when the current page's tab tag is the follow tag; a failed
    // recommend refresh stays silent, and a missing tab or tag is caught and printed.
    @Override
    public void onRefreshFail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshFail.()V", new Object[]{this});
            return;
        }
        try {
            if (!TextUtils.equals(this.mTabLayout.getTabAt(this.mContentViewPager.getCurrentItem()).getTag().toString(), TAG_TAB_FOLLOW)) {
                return;
            }
            HomeToast.makeText(AppContextHolder.getContext(), "刷新失败，请稍后再试", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this})).booleanValue() : super.onBackPressedSupport();
    }

    // Listens to every activity in the application, not only the host, so the top and second names
    // reflect the app-wide order in which activities resume.
    private void registerActivityLifeCycle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerActivityLifeCycle.()V", new Object[]{this});
            return;
        }
        this.mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    return;
                }
                // Each resume shifts the previous top name to second and records the new top, for
                // example MainActivity and then a result activity, giving top = the result
                // activity and second = MainActivity.
                HomeFragmentV3.this.mSecondActivityName = HomeFragmentV3.this.mTopActivityName;
                HomeFragmentV3.this.mTopActivityName = activity.getClass().getName();
                StringBuilder sb = new StringBuilder();
                sb.append("onActivityResumed: mTopActivityName ");
                sb.append(HomeFragmentV3.this.mTopActivityName);
                sb.append(" , mSecondActivityName ");
                sb.append(HomeFragmentV3.this.mSecondActivityName);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            }
        };
        // Registered on the Application in onCreateView and removed in onDestroyView through
        // unRegisterActivityLifeCycle, which uses the same callback object.
        getActivity().getApplication().registerActivityLifecycleCallbacks(this.mActivityLifecycleCallbacks);
    }

    // Needs the callback object stored by registerActivityLifeCycle and a fragment still attached
    // to its activity.
    private void unRegisterActivityLifeCycle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unRegisterActivityLifeCycle.()V", new Object[]{this});
        } else {
            getActivity().getApplication().unregisterActivityLifecycleCallbacks(this.mActivityLifecycleCallbacks);
        }
    }
}
