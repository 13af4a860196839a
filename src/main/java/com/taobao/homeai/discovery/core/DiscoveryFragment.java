/*
 * Builds a discovery screen from a pull-to-refresh layout, a header feed filled by the presenter,
 * and a two-page ViewPager of feed fragments created by LiquidTabController. onCreateView wires
 * the views and tabs, onLazyInitView starts the header load once, and the presenter reports back
 * through the TagSearchView methods (requestFirstPageStart, renderFirstPage, showErrorView,
 * refreshEnd, requestFirstPageEnd). initFeedsLoadingView gives each tab fragment decorations that
 * add a one-shot sceneType to its first request, cover it with a loading animation while it is
 * empty, and clear that scene type once a response arrives. topFeedState and tabFeedState record
 * the header and tab requests, so an error toast appears only when both have failed while content
 * is already on screen. A login receiver, registered on the first pause and removed in onDestroy,
 * reloads both tabs with sceneType "login".
 */
package com.taobao.homeai.discovery.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.LiquidPlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.discovery.executor.DiscoveryBlockUserExecutor;
import com.taobao.homeai.discovery.view.HPDiscoveryRefreshHeader;
import com.taobao.homeai.discovery.view.MaxRecyclerView;
import com.taobao.homeai.discovery.view.TopCeilToastManager;
import com.taobao.homeai.discovery.view.TopCropLottieView;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.liquid_ext.bestpractice.BasePublishController;
import com.taobao.homeai.liquid_ext.bestpractice.LiquidTabConfig;
import com.taobao.homeai.liquid_ext.bestpractice.LiquidTabController;
import com.taobao.homeai.liquid_ext.bestpractice.LiquidTabWithHeaderLayout;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController.Ui;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.fresh.ScreenUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.router.annotation.RouterRule;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidUeEngine;

/**
 * Acts as its own presenter view: getUi returns this, so every presenter callback lands on the
 * TagSearchView methods below.
 */
@RouterRule("ihome://m.ihome.com/discoveryBefore4B")
public class DiscoveryFragment extends BaseFragment<TagSearchPresenter, TagSearchPresenter.TagSearchView> implements TagSearchPresenter.TagSearchView {
    /**
     * One parameter map per tab, added in tab order in onCreateView; every first-page request this
     * class issues for feed fragment i passes entry i, so the order must match
     * controller.getFeedFragments().
     */
    public List<HashMap<String, String>> requestParamList;
    private boolean inited;
    private TextView tab1;
    private TextView tab2;
    private TextView[] tabViews;
    private ViewGroup tabLayout;
    private ViewPager viewPager;
    private TopCeilToastManager topCeilViewManager;
    public FeedsContainer layoutContainer;
    public FeedsContainer searchLayoutContainer;
    public LiquidTabWithHeaderLayout liquidTabWithHeaderLayout;
    public LiquidTabController controller = null;
    /**
     * Written by the collapsing listener and read by the refresh layout's scroll-up callback; true
     * only after an offset of exactly 0 was reported.
     */
    private boolean toolbarCollapsed;
    private NestedRefreshLayout mRefreshLayout;
    public View refreshView;
    private FrameLayout mErrorView;
    private TopCropLottieView loadingView;
    public View rootView;

    /**
     * Page currently shown, kept in sync by both swipes and tab clicks; a pull refreshes only this
     * page's feed.
     */
    private int curIndex = 0;
    public DiscoveryBlockUserExecutor discoveryBlockUserExecutor;
    private CompositeInteractHandler mInteractStateMuster;

    public FrameLayout topLayout;
    /**
     * Value sent as sceneType on the next first-page request of tab 0 (groupSceneType does the
     * same for tab 1): "launch" at start, "login" after a login broadcast, and "" once that tab
     * gets a response, which makes later requests omit the key.
     */
    String tangyouSceneType = "launch";
    String groupSceneType = "launch";

    /**
     * States shared by topFeedState (header feed) and tabFeedState (tab feeds); showErrorToast
     * compares them.
     */
    private final int DEFAULT = -1;
    private final int LOADING = 0;
    private final int SUCCESS = 1;
    private final int FAIL = 2;

    private int topFeedState = DEFAULT;
    /**
     * One value for both tabs, so it holds whatever the most recent tab decoration set, whichever
     * tab that was.
     */
    int tabFeedState = DEFAULT;

    /**
     * Set at the end of onCreateView so onLazyInitView does not touch viewPager or the presenter
     * before the views exist.
     */
    private boolean isOnCreatedView = false;

    /**
     * Doubles as the registered flag: non-null means onPause has already registered it.
     */
    private BroadcastReceiver loginReceiver;

    public DiscoveryFragment() {
        requestParamList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_discovery, container, false);
        ViewGroup containerLayout = rootView.findViewById(R.id.container);
        // Needs rootView first, because the search bar's RecyclerView is looked up inside it.
        initSearchBar(rootView);
        topCeilViewManager = new TopCeilToastManager(getContext(), (FrameLayout) rootView.findViewById(R.id.dis_container));
        mRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mErrorView = rootView.findViewById(R.id.error_view);
        // The header must exist before initPullToRefreshView, which installs it on the refresh
        // layout.
        refreshView = new HPDiscoveryRefreshHeader(getContext());
        initPullToRefreshView(mRefreshLayout);
        // topLayout hosts the header RecyclerView; showHeadLoading later stacks its loading
        // overlay in the same FrameLayout.
        topLayout = new FrameLayout(getContext());
        MaxRecyclerView searchFeedsView = new MaxRecyclerView(getContext());
        FeedsContainer.Builder containerBuilder = new FeedsContainer.Builder(getContext(), "header");
        containerBuilder.setRecyclerView(searchFeedsView);
        // Header feed container: renderFirstPage fills it, and whether it has cells decides how a
        // pull behaves and whether a header error is shown full screen or as a toast.
        layoutContainer = containerBuilder.build();
        LiquidTabController.Builder builder = new LiquidTabController.Builder(getContext(), getChildFragmentManager());
        builder.setHeaderView(new FrameLayout(getContext()));
        topLayout.addView(searchFeedsView);
        builder.setTopView(topLayout);
        // Must run before setBottomView, since it creates tabLayout.
        initTabViews(inflater, container);
        builder.setBottomView(tabLayout);
        controller = builder.build();

        // Builds one config per tab: index 0 gets the discovery_tangyou_tab liquid name and index
        // 1 the discovery_group_tab one, and the same paramMap object goes into both the config
        // and requestParamList.
        int count = 2;
        List<LiquidTabConfig> configs = new ArrayList<>(count);
        List<String> tabs = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            HashMap<String, String> paramMap = new HashMap<>();
            if (i == 0) {
                paramMap.put("liquidName", "discovery_tangyou_tab");
                tabs.add("寻躺友");
            } else if (i == 1) {
                paramMap.put("liquidName", "discovery_group_tab");
                tabs.add("找圈子");
            }
            LiquidTabConfig config = new LiquidTabConfig("discoveryFeeds", "2020041302", paramMap);
            config.setEnabled(true);
            configs.add(config);
            requestParamList.add(paramMap);
        }

        liquidTabWithHeaderLayout = controller.getTabWithHeaderLayout();

        // The empty FrameLayout given as header view is hidden; the visible header content lives
        // in topLayout.
        controller.getHeaderLayout().setVisibility(View.GONE);

        viewPager = liquidTabWithHeaderLayout.getViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curIndex and the tab styling in step with swipes; tab clicks in
                // initTabViews do the same directly.
                curIndex = position;
                if (position == 0) {
                    tabSelect(tab1, true);
                    tabSelect(tab2, false);
                } else {
                    tabSelect(tab2, true);
                    tabSelect(tab1, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only two pages, a limit of 2 keeps both page fragments attached once they have been
        // created.
        viewPager.setOffscreenPageLimit(2);

        controller.setTabs(configs, tabs);
        controller.getHeaderLayout().setCollapsingListener(new BasePublishController() {
            @Override
            public void onCollapsingProgress(float offset) {
                // Only an offset of exactly 0 counts as collapsed; every other value clears the
                // flag.
                if (offset == 0) {
                    toolbarCollapsed = true;
                } else{
                    toolbarCollapsed = false;
                }
            }
        });

        mRefreshLayout.setChildScrollUpCallback(new NestedRefreshLayout.ChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(NestedRefreshLayout parent, View child) {
                // Returns false only while toolbarCollapsed is true; at any other offset the child
                // is reported as able to scroll up.
                return toolbarCollapsed ? false : true;
            }
        });

        // A View can have only one parent and addView throws if it already has one, so the tab
        // layout is detached first.
        if (liquidTabWithHeaderLayout.getParent() != null) {
            ((ViewGroup)liquidTabWithHeaderLayout.getParent()).removeView(liquidTabWithHeaderLayout);
        }
        containerLayout.addView(liquidTabWithHeaderLayout);
        // Runs after controller.setTabs, because it decorates the feed fragments that setTabs
        // produced.
        initFeedsLoadingView();
        // From here on onLazyInitView may start the first load.
        isOnCreatedView = true;
        return rootView;
    }

    @Override
    public void onPause() {
        // Registers the receiver only on the first pause; later pauses return early because
        // loginReceiver is already set.
        super.onPause();
        if (loginReceiver != null) {
            return;
        }
        // after a login, both tabs request their first page again
        IHomeLogin.getInstance().registerLoginReceiver(loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that IHomeLogin does not recognise as login broadcasts are ignored,
                // and of the rest only NOTIFY_LOGIN_SUCCESS triggers a reload.
                if (!IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                    return;
                }
                if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                    if (getUi() != null) {
                        // Both scene types are set before the requests, so each tab's first-page
                        // decoration adds sceneType=login; fragments whose layout container is
                        // still null are skipped.
                        tangyouSceneType = "login";
                        groupSceneType = "login";
                        for (int i = 0; i < controller.getFeedFragments().size(); i++) {
                            if ((controller.getFeedFragments().get(i)).getLayoutContainer() != null) {
                                (controller.getFeedFragments().get(i)).requestFirstPage("2020041302", requestParamList.get(i), NetStrategy.NET_ONLY);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Hooks every feed fragment's request, response, loading and error stages into this fragment's
     * shared state and overlays; the hooks read feedFragment, which comes from the loop variable.
     */
    private void initFeedsLoadingView() {
        for (int i = 0; i < controller.getFeedFragments().size(); i++) {
            LiquidFeedFragment feedFragment = controller.getFeedFragments().get(i);
            // Captured index picks the tab-specific data: 0 uses tangyouSceneType and
            // tangyou_loading.json, 1 uses groupSceneType and group_loading.json.
            final int index = i;
            feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
                @Override
                public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> paramMap) {

                    // Each first-page request marks the tab state LOADING, which stops a later
                    // header failure from toasting until this request resolves.
                    tabFeedState = LOADING;
                    // isEmpty becomes true for null or zero cells; if the layout container itself
                    // is null it stays false and no overlay is shown.
                    boolean isEmpty = false;
                    if (feedFragment.getLayoutContainer() != null) {
                        if (feedFragment.getLayoutContainer().getCells() == null) {
                            isEmpty = true;
                        } else if (feedFragment.getLayoutContainer().getCells() != null && feedFragment.getLayoutContainer().getCells().size() == 0) {
                            isEmpty = true;
                        } else {
                            isEmpty = false;
                        }
                    }
                    if (isEmpty) {
                        // The overlay goes into the RecyclerView's parent, so it covers that tab's
                        // list.
                        showFeedsLoading(index == 0 ? "data/tangyou_loading.json" : "data/group_loading.json", (ViewGroup) feedFragment.getRecyclerView().getParent());
                    }
                    // Example: at launch tab 0 sends sceneType=launch; once its first response
                    // sets tangyouSceneType to "", the next first-page request removes the key.
                    if (index == 0) {
                        if (TextUtils.isEmpty(tangyouSceneType)) {
                            paramMap.remove("sceneType");
                        } else {
                            paramMap.put("sceneType", new String(tangyouSceneType));
                        }
                    }
                    if (index == 1) {
                        if (TextUtils.isEmpty(groupSceneType)) {
                            paramMap.remove("sceneType");
                        } else {
                            paramMap.put("sceneType", new String(groupSceneType));
                        }
                    }

                    // Hands the edited map to the default decoration so its processing still
                    // applies.
                    return super.decorateFirstPageParams(paramMap);
                }
            });
            feedFragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
                @Override
                public HashMap<String, String> decorateNextPageParams(HashMap<String, String> paramMap) {

                    // sceneType only applies to first pages, so it is stripped from every
                    // next-page request.
                    paramMap.remove("sceneType");

                    return paramMap;
                }
            });
            feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
                @Override
                public void onResponseReceived(@NonNull JSONObject jsonObject, boolean isFirstPage, boolean hasError, boolean hasMore) {
                    // Runs on every response, whether hasError is set or not: it marks the tab
                    // state SUCCESS, spends the scene type and removes the overlay.
                    tabFeedState = SUCCESS;
                    if (index == 0) {
                        tangyouSceneType = "";
                    }
                    if (index == 1) {
                        groupSceneType = "";
                    }
                    hideFeedsLoading((ViewGroup) feedFragment.getRecyclerView().getParent());
                    // Both helpers act only on their first call: the block-user executor binds tab
                    // 0's container, and the interact handler attaches to the container of
                    // whichever tab answered first.
                    setBlackPlugin();
                    setFollowPlugin(feedFragment.getLayoutContainer());
                }
            });
            // Left empty, so nothing is added when a fragment shows or hides its loading view.
            feedFragment.setLoadingViewDecoration(new LiquidFeedFragment.LoadViewDecoration() {
                public void showLoading(HPAnimationView loadingView, View llLoadMoreContent) {

                }

                public void hideLoading(HPAnimationView loadingView, View llLoadMoreContent) {

                }
            });
            feedFragment.setErrorViewDecoration(new LiquidFeedFragment.ErrorViewDecoration() {
                @Nullable
                @Override
                public View createErrorView(@NonNull Ui errorInfo, String title, String sceneType) {
                    // A full error view is built only for a tab with no cells. When cells exist
                    // this returns null, keeping the old content, and onErrorViewShown shows a toast
                    // instead.
                    if (feedFragment.getCells() == null || feedFragment.getCells().size() <= 0) {
                        // The loading overlay is removed so it does not cover the error view.
                        hideFeedsLoading((ViewGroup) feedFragment.getRecyclerView().getParent());
                        return ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry repeats this tab's first-page request with its own
                                // parameter map and NET_ONLY.
                                feedFragment.requestFirstPage("2020041302",requestParamList.get(index), NetStrategy.NET_ONLY);
                            }
                        }, "");
                    } else {
                        return null;
                    }
                }
            });
            feedFragment.setErrorViewRenderDecoration(new LiquidFeedFragment.ErrorViewRenderDecoration() {
                @Override
                public void onErrorViewShown() {
                    // Matches createErrorView: only a tab that already has cells marks FAIL and
                    // may toast.
                    if (feedFragment.getCells() != null && feedFragment.getCells().size() > 0) {
                        tabFeedState = FAIL;
                        showErrorToast();
                    }
                }

                @Override
                public void onEmptyViewShown() {

                }
            });
        }
    }

    /**
     * Toasts only when both states are FAIL, e.g. a header error shown with cells (topFeedState
     * FAIL) while the tabs last reported SUCCESS gives no toast.
     */
    private void showErrorToast() {
        if (topFeedState == FAIL && tabFeedState == FAIL) {
            topCeilViewManager.show("失败了，看看网络再试试");
        }
    }

    private void initPullToRefreshView(NestedRefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshView(refreshView);
        // A refresh offset of 0 dp.
        mRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(ScreenUtils.dpToPx(getContext(), 0)));
        mRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            public void onPullProgress(int pullOffset) {

            }

            @Override
            public boolean onPull() {
                // Without header cells the pull indicator is closed at once and reloadAll reloads
                // the header and every tab with the full loading UI; otherwise the presenter
                // reloads the header and only the current tab's first page is requested.
                if (layoutContainer == null || layoutContainer.getCells() == null || layoutContainer.getCells().size() <= 0) {
                    mRefreshLayout.finishRefresh();
                    reloadAll();
                } else {
                    getPresenter().loadData(false, false);
                    (controller.getFeedFragments().get(curIndex)).requestFirstPage("2020041302", requestParamList.get(curIndex), NetStrategy.NET_ONLY);
                }

                return true;
            }
        });
    }

    private void refreshPage() {
        onRefresh();
    }

    /**
     * Shows the header loading overlay only while the header has no cells, and hides the tab bar
     * until refreshEnd shows it again.
     */
    private void showHeadLoading() {
        if (topLayout == null) {
            return;
        }
        if (layoutContainer != null && layoutContainer.getCells() != null && layoutContainer.getCells().size() != 0) {
            return;
        }
        tabLayout.setVisibility(View.GONE);
        // The overlay is created once, screen wide and 250 dp tall, and is added after the
        // RecyclerView so the FrameLayout draws it on top.
        if (loadingView == null) {
            loadingView = new TopCropLottieView(getContext());
            loadingView.setAnimation("data/top_loading.json");
            loadingView.loop(true);
            loadingView.setBackgroundColor(Color.WHITE);
            loadingView.setVisibility(View.GONE);
            topLayout.addView(loadingView, new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), ScreenUtils.dpToPx(getContext(), 250)));
            loadingView.setScaleType(ImageView.ScaleType.MATRIX);
            topLayout.setClipChildren(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        // Playback is posted to the view's message queue, so it starts on a later pass of the main
        // loop after the visibility change.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });
    }

    /**
     * One overlay per parent, found by its "loading" tag, so repeated calls reuse it;
     * animationFile is used only when the overlay is first created.
     */
    final void showFeedsLoading(String animationFile, ViewGroup parent) {
        if (parent == null) {
            return;
        }
        TopCropLottieView loadingView = parent.findViewWithTag("loading");
        if (loadingView == null) {
            loadingView = new TopCropLottieView(getContext());
            loadingView.setTag("loading");
            loadingView.setAnimation(animationFile);
            loadingView.loop(true);
            loadingView.setBackgroundColor(Color.WHITE);
            loadingView.setVisibility(View.GONE);
            // Sized to the full screen so it covers the whole tab list.
            parent.addView(loadingView, new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()));
            loadingView.setScaleType(ImageView.ScaleType.MATRIX);
            parent.setClipChildren(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        TopCropLottieView finalLoadingView = loadingView;
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                finalLoadingView.playAnimation();
            }
        });
    }

    /**
     * Does nothing when the parent has no overlay or it is already hidden; visibility is cleared
     * at once while cancelling the animation is posted.
     */
    private void hideFeedsLoading(ViewGroup parent) {
        final TopCropLottieView loadingView = parent.findViewWithTag("loading");
        if (loadingView == null || loadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.cancelAnimation();
            }
        });
        loadingView.setVisibility(View.GONE);
    }



    /**
     * Fills the search_view list straight away from tags that SearchTagsLoader returns from its
     * cache, through a container that carries a LiquidPlugin.
     */
    private void initSearchBar(View root) {

        LiquidPlugin plugin = new LiquidPlugin();
        JSONArray content = SearchTagsLoader.loadCachedTags(getContext());
        RecyclerView searchFeedsView = root.findViewById(R.id.search_view);
        FeedsContainer.Builder containerBuilder = new FeedsContainer.Builder(getContext(), "header");
        containerBuilder.setRecyclerView(searchFeedsView);
        containerBuilder.addPlugin(plugin);
        searchLayoutContainer = containerBuilder.build();
        searchLayoutContainer.setCardsFromArray(content);


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!isOnCreatedView) {
            return;
        }
        if (inited) {
            return;
        }
        inited = true;
        getPresenter().loadData(false, false);
        viewPager.setVisibility(View.VISIBLE);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * The tab bar is inflated without being attached, because the controller places it as its
     * bottom view; tab 1 starts selected.
     */
    private void initTabViews(LayoutInflater inflater, ViewGroup container) {
        tabLayout = (ViewGroup) inflater.inflate(R.layout.layout_double_tab, container, false);
        tab1 = tabLayout.findViewById(R.id.tab_1);
        tab2 = tabLayout.findViewById(R.id.tab_2);
        tabViews = new TextView[2];
        tabViews[0] = tab1;
        tabViews[1] = tab2;
        tabSelect(tab1, true);
        // Clicks move the pager and set curIndex directly; onPageSelected then applies the same
        // styling again.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabSelect(tab1, true);
                tabSelect(tab2, false);
                viewPager.setCurrentItem(0);
                curIndex = 0;
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabSelect(tab2, true);
                tabSelect(tab1, false);
                viewPager.setCurrentItem(1);
                curIndex = 1;

            }
        });
    }

    /**
     * Bold dark text for the selected tab, normal light text otherwise; every call also sends a
     * click tracking event for that tab, so one tab change tracks both UserTab and GroupTab.
     */
    private void tabSelect(TextView textView, boolean select) {
        if (select) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setTextColor(Color.parseColor("#CCCCCC"));
        }
        HashMap<String, String> paramMap = new HashMap<>();
        if (tab1 == textView) {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "UserTab", paramMap);
        } else {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "GroupTab", paramMap);
        }

    }

    @Override
    public TagSearchPresenter createPresenter() {
        return new TagSearchPresenter();
    }

    @Override
    public TagSearchPresenter.TagSearchView getUi() {
        return this;
    }

    public void initConfig(JSONArray data) {

    }

    /**
     * The header request succeeded, so header failures are no longer counted until the next
     * request starts.
     */
    @Override
    public void renderFirstPage(JSONArray data) {
        topFeedState = SUCCESS;
        layoutContainer.setCardsFromArray(data);
    }

    public void renderNextPage(JSONArray data) {
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * With header cells present the content stays and only the FAIL state and possible toast
     * apply; otherwise the refresh layout is swapped for a full-screen error view whose retry
     * calls reloadAll.
     */
    @Override
    public void showErrorView(boolean isFirstPage) {
        if (layoutContainer.getCells() != null && layoutContainer.getCells().size() != 0) {
            topFeedState = FAIL;
            showErrorToast();
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Clearing first stops repeated errors from stacking error views.
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAll();
            }
        }, "");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Full reload in order: hide the error view, show the header overlay, reload the header, then
     * request the first page of every non-null tab fragment.
     */
    private void reloadAll() {
        hideErrorView();
        showHeadLoading();
        getPresenter().loadData(true, false);
        for (int i = 0; i < controller.getFeedFragments().size(); i++) {
            LiquidFeedFragment fragment = controller.getFeedFragments().get(i);
            if (fragment != null) {
                fragment.requestFirstPage("2020041302", requestParamList.get(i), NetStrategy.NET_ONLY);
            }
        }
    }

    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean isFirstPage) {

    }

    @Override
    public void showLoadMoreError() {

    }

    /**
     * Hides the header overlay when the presenter's first-page request ends, with the same posted
     * cancel as hideFeedsLoading.
     */
    @Override
    public void requestFirstPageEnd() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.cancelAnimation();
                }
            });
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the pull indicator 250 ms later; pending posts are removed first, so rapid calls
     * leave only one pending finish. Also shows the tab bar again, undoing showHeadLoading.
     */
    @Override
    public void refreshEnd() {
        if (mRefreshLayout != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.finishRefresh();
                }
            }, 250);
        }
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFirstPageStart() {
        topFeedState = LOADING;
        showHeadLoading();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; refreshEnd is its only user
     * here.
     */
    public Handler refreshHandler = new Handler();

    @Override
    public void onRefresh() {
        try {
            mRefreshLayout.refreshing();
            layoutContainer.scrollToTop();
            for (int i = 0; i < controller.getFeedFragments().size(); i++) {
                if ((controller.getFeedFragments().get(i)).getLayoutContainer() != null) {
                    (controller.getFeedFragments().get(i)).getLayoutContainer().scrollToTop();
                }
            }
            try {
                // The cast throws if the app bar's layout params are not CoordinatorLayout ones;
                // the inner catch logs that so the scroll steps above still count.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) liquidTabWithHeaderLayout.getAppBarLayout().getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                    if (appBarBehavior.getTopAndBottomOffset() != 0) {
                        appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            } catch (Exception e) {
                Log.e("discovery", "onRefresh: ", e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(!hidden);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(false);
        }
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", false, "explore");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(true);
        }
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", true, "explore");
    }

    /**
     * Created and registered under discovery_block_user_executor only once, bound to tab 0's
     * container as it was at the first response.
     */
    private void setBlackPlugin() {
        if (discoveryBlockUserExecutor == null) {
            discoveryBlockUserExecutor = new DiscoveryBlockUserExecutor();
            discoveryBlockUserExecutor.setLayoutContainer((controller.getFeedFragments().get(0)).getLayoutContainer());
            // 设置插件
            LiquidUeEngine.getInstance().registerExecutor("discovery_block_user_executor", discoveryBlockUserExecutor);
        }
    }

    /**
     * Attaches a single interact handler once; later calls with other containers are ignored.
     */
    private void setFollowPlugin(FeedsContainer layoutContainer) {
        if (mInteractStateMuster == null) {
            mInteractStateMuster = new CompositeInteractHandler();
            mInteractStateMuster.attach(layoutContainer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            IHomeLogin.getInstance().unregisterLoginReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (mInteractStateMuster != null) {
            mInteractStateMuster.detach();
            mInteractStateMuster = null;
        }
    }
}
