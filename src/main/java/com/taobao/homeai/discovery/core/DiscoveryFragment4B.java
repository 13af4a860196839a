/*
 * Builds a discovery screen with a search bar fed from cached tag config, an auto-scrolling grid
 * of tags, and one or more feed tabs hosted by a LiquidTabController, all wrapped in a
 * pull-to-refresh layout with a full-page error slot. TagSearchPresenter loads the tag data and
 * calls back into the TagSearchView methods here: renderFirstPage, showErrorView, refreshEnd and
 * the others. The feed tabs load through LiquidFeedFragment decorations that inject a sceneType
 * parameter, show a Lottie placeholder and install the block and follow plugins. topFeedState and
 * tabFeedState record the tag and feed request outcomes, and a toast appears only when both have
 * failed. onCreateView must run first: it builds the controller and search container that later
 * callbacks read, and it sets the isOnCreatedView flag that onLazyInitView checks before starting
 * the first load.
 */
package com.taobao.homeai.discovery.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.android.pissarro.album.view.GridSpacingDecoration;
import com.taobao.homeai.discovery.core.adapter.TagRecycleViewAdapter;
import com.taobao.homeai.discovery.executor.DiscoveryBlockUserExecutor;
import com.taobao.homeai.discovery.model.TagModel;
import com.taobao.homeai.discovery.view.AutoPollRecyclerView;
import com.taobao.homeai.discovery.view.HPDiscoveryRefreshHeader;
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
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidUeEngine;

/**
 * The fragment is also the presenter's view: getUi returns this, so presenter results arrive
 * through the overridden TagSearchView callbacks further down.
 */
@RouterRule("ihome://m.ihome.com/discovery")
public class DiscoveryFragment4B extends BaseFragment<TagSearchPresenter, TagSearchPresenter.TagSearchView> implements TagSearchPresenter.TagSearchView {

    private static String TAG = "DiscoveryFragment";

    /**
     * Inflated layout, assigned in onCreateView and null before it.
     */
    public View rootView;
    /**
     * Its background is swapped between the dark and white colours by changeMode.
     */
    private ViewGroup discoverRootView;

    public LiquidTabWithHeaderLayout liquidTabWithHeaderLayout;
    /**
     * Built in onCreateView; its feed fragment list drives every per-tab loop in this class.
     */
    public LiquidTabController controller = null;

    /**
     * Holds the tag RecyclerView and, once showHeadLoading has run, the top loading animation.
     */
    public FrameLayout topLayout;

    private ViewPager viewPager;

    /**
     * Inflated by initTabViews; showHeadLoading hides it.
     */
    private ViewGroup tabLayout;

    private AutoPollRecyclerView tagRecyclerView;
    private TagRecycleViewAdapter tagRecycleViewAdapter;

    private TopCropLottieView loadingView;

    public FeedsContainer searchLayoutContainer;
    public FeedsContainer layoutContainer;

    private TextView tab1, tab2;
    private TextView[] tabViews;
    /**
     * Index of the selected page, kept in step by the page listener and the tab click handlers.
     */
    private int curIndex = 0;
    /**
     * Kept index-aligned with the controller's feed fragments: entry i holds the request
     * parameters reused whenever tab i's first page is requested again.
     */
    public List<HashMap<String, String>> requestParamList = new ArrayList<>();

    /**
     * Shows the top toast used by showErrorToast.
     */
    private TopCeilToastManager topCeilViewManager;

    /**
     * Request states shared by the tag request (topFeedState) and the feed tabs (tabFeedState).
     */
    private final int DEFAULT = -1;
    private final int LOADING = 0;
    private final int SUCCESS = 1;
    private final int FAIL = 2;

    private int topFeedState = DEFAULT;
    /**
     * A single field written by every feed tab's decorations, so it holds whichever tab reported
     * last.
     */
    int tabFeedState = DEFAULT;

    /**
     * Set at the end of onCreateView; onLazyInitView does nothing until it is true.
     */
    private boolean isOnCreatedView = false;

    private NestedRefreshLayout mRefreshLayout;
    /**
     * Updated by the collapsing listener and read by the refresh layout's child-scroll callback.
     */
    private boolean toolbarCollapsed;
    private FrameLayout mErrorView;
    /**
     * MODE_BLACK applies while the app bar is not fully collapsed, and MODE_WHIT once it is.
     */
    private static int MODE_BLACK = 0;
    private static int MODE_WHIT = 1;
    private int currentMode = MODE_BLACK;
    public View refreshView;

    /**
     * Used only by refreshEnd to delay finishing the refresh animation.
     */
    public Handler refreshHandler = new Handler();
    /**
     * Created lazily by setBlackPlugin on the first feed response.
     */
    public DiscoveryBlockUserExecutor discoveryBlockUserExecutor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_discovery, container, false);
        discoverRootView = rootView.findViewById(R.id.rootView);
        ViewGroup viewGroup = rootView.findViewById(R.id.container);

        // Must run before any changeMode call, because changeSearchColor reads the
        // searchLayoutContainer created here.
        initSearchBar(rootView);
        topCeilViewManager = new TopCeilToastManager(getContext(), rootView.findViewById(R.id.dis_container));

        mRefreshLayout = (NestedRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        mErrorView = (FrameLayout) rootView.findViewById(R.id.error_view);
        // The header view must exist before initPullToRefreshView, which installs it into the
        // refresh layout.
        refreshView = new HPDiscoveryRefreshHeader(getContext());
        initPullToRefreshView(mRefreshLayout);


        topLayout = new FrameLayout(getContext());
        tagRecyclerView = new AutoPollRecyclerView(getContext());
        // Starts with an empty adapter; tags arrive later through renderFirstPage.
        initTagRecycleView(tagRecyclerView);
        LiquidTabController.Builder builder = new LiquidTabController.Builder(getContext(), getChildFragmentManager());

        //2.顶部的偏心View,可以实现各种各样的样式
        FrameLayout headView = new FrameLayout(this.getContext());
        builder.setHeaderView(headView);

        // The tag grid gets a fixed 224dp height, with 15dp above and 30dp below it inside
        // topLayout.
        int height = DensityUtils.dpToPx(224);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = DensityUtils.dpToPx(15);
        params.bottomMargin = DensityUtils.dpToPx(30);
        // TagSpacingDecoration is added on top of the GridSpacingDecoration that
        // initTagRecycleView installs, so both spacings apply.
        tagRecyclerView.addItemDecoration(new TagSpacingDecoration(getContext()));
        topLayout.addView(tagRecyclerView, params);

        builder.setTopView(topLayout);

        //3.2 滑动浮动View
        FrameLayout stickyView = new FrameLayout(this.getContext());
        builder.setBottomView(stickyView);

        // build consumes the header, top and bottom views set above; the tab layout, view pager
        // and feed fragments are read from the controller after this point.
        controller = builder.build();
        List<LiquidTabConfig> tabList = new ArrayList<LiquidTabConfig>(2);

        List<String> tabTitleList = new ArrayList<String>(2);
        // The bound 0 runs the body once, so one tab title, one LiquidTabConfig and one parameter
        // map are created; the same map instance goes to the config and to requestParamList.
        for (int i = 0; i <= 0; i++) {
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("liquidName","discovery_tangyou_tab");
            tabTitleList.add("寻躺友");

            // The same numeric string is passed to every later requestFirstPage call, so it must
            // change in all those places together.
            LiquidTabConfig liquidTabConfig = new LiquidTabConfig("discoveryFeeds", "2020041302", requestParams);
            liquidTabConfig.setEnabled(true);
            tabList.add(liquidTabConfig);
            requestParamList.add(requestParams);
        }
        liquidTabWithHeaderLayout = controller.getTabWithHeaderLayout();

        // The empty header view set on the builder is hidden, leaving topLayout as the visible
        // content above the tabs.
        controller.getHeaderLayout().setVisibility(View.GONE);

        viewPager = liquidTabWithHeaderLayout.getViewPager();
        viewPager.setBackgroundColor(getResources().getColor(R.color.white));

        // Mirrors page changes onto the two tab labels and curIndex: position 0 highlights tab1,
        // and any other position highlights tab2.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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


        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // destroy a loaded feed.
        viewPager.setOffscreenPageLimit(2);
        controller.setTabs(tabList, tabTitleList);
        // Only a height of exactly 0.0 counts as collapsed; any other value, however small, clears
        // the flag.
        controller.getHeaderLayout().setCollapsingListener(new BasePublishController() {
            @Override
            public void onCollapsingProgress(float curHeight) {
                if (curHeight == 0.0F) {
                    toolbarCollapsed = true;
                } else {
                    toolbarCollapsed = false;
                }

            }
        });

        // The answer comes only from the last collapsing progress: it stays true until a height of
        // 0 has been reported.
        mRefreshLayout.setChildScrollUpCallback(new NestedRefreshLayout.ChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(NestedRefreshLayout parent, View child) {
                return !toolbarCollapsed;
            }
        });

        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        if (liquidTabWithHeaderLayout.getParent() != null) {
            ((ViewGroup) liquidTabWithHeaderLayout.getParent()).removeView(liquidTabWithHeaderLayout);
        }

        viewGroup.addView(liquidTabWithHeaderLayout);
        // Needs the controller built and setTabs already called, because it decorates each feed
        // fragment the controller holds.
        initFeedsLoadingView();
        // Set last, so onLazyInitView cannot start loading against a half-built view tree.
        isOnCreatedView = true;

        // The offset i is zero or negative. With a total scroll range of 600, an offset of -600
        // switches to white mode and -599 switches back to black. A range of 0 counts as collapsed
        // at once. changeMode runs only when the mode actually flips, not on every scroll tick.
        liquidTabWithHeaderLayout.getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //头部完全收起时切换为白色模式，否则为黑色模式
                int threshold = liquidTabWithHeaderLayout.getAppBarLayout().getTotalScrollRange();
                if (Math.abs(i) >= threshold) {
                    if (currentMode == MODE_BLACK) {
                        currentMode = MODE_WHIT;
                        changeMode(currentMode);
                    }
                } else {
                    if (currentMode == MODE_WHIT) {
                        currentMode = MODE_BLACK;
                        changeMode(currentMode);
                    }
                }
                String currentValue = "offset: " + i;
            }
        });


        return rootView;
    }

    /**
     * Applies a mode to the status bar, the search cell colours, the root background and the
     * refresh layout background. White mode passes a transparent status bar colour, which
     * setUpStatusBar treats as non-black and so selects dark status-bar icons.
     */
    private void changeMode(int currentMode) {
        if (currentMode == MODE_BLACK) {
            setUpStatusBar(getResources().getColor(R.color.discovery_black));
            changeSearchColor("#111111", "#1A1A1A");
            discoverRootView.setBackgroundColor(getResources().getColor(R.color.discovery_black));
            mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.discovery_black));

        } else {
            setUpStatusBar(getResources().getColor(R.color.transparent));
            changeSearchColor("#FFFFFF", "#F8F8F8");
            discoverRootView.setBackgroundColor(getResources().getColor(R.color.white));
            mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Requires the search container to hold at least one cell. Both colour keys are written into
     * the first cell's JSONObject, and the cell is then passed back to updateCell.
     */
    private void changeSearchColor(String layoutBgColor, String backgroundColor) {
        final BaseCell baseCell = searchLayoutContainer.getCells().get(0);
        JSONObject jsonObject = baseCell.l;
        jsonObject.put("layoutBgColor", layoutBgColor);
        jsonObject.put("backgroundColor", backgroundColor);
        searchLayoutContainer.updateCell(baseCell);
    }

    /**
     * Sets up a horizontal staggered grid with three rows, no item animations and 7dp spacing,
     * bound to an adapter that starts empty.
     */
    private void initTagRecycleView(AutoPollRecyclerView recyclerView) {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.discovery_black));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(7)));
        ArrayList<TagModel> tags = new ArrayList<>();
        tagRecycleViewAdapter = new TagRecycleViewAdapter(tags, getContext());
        recyclerView.setAdapter(tagRecycleViewAdapter);
    }

    /**
     * Created on the first onPause and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver;

    /**
     * The null check means the receiver is registered once, on the first pause, so login
     * broadcasts are observed only after the fragment has been paused at least once.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loginReceiver != null) {
            return;
        }
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that IHomeLogin does not recognise as login events are ignored.
                if (!IHomeLogin.getInstance().isLoginBroadcast(intent)) {
                    return;
                }
                // On login success both scene types become "login", and each tab's first page is
                // fetched again over the network. The first-page decoration then sends
                // sceneType=login with the request.
                if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                    if (getUi() != null) {
                        tangyouSceneType = "login";
                        groupSceneType = "login";
                        for(int i=0;i<controller.getFeedFragments().size();i++){
                            if (controller.getFeedFragments().get(i).getLayoutContainer() != null) {
                                // Reads requestParamList by the fragment index, so the list must
                                // be at least as long as the controller's feed fragment list.
                                controller.getFeedFragments().get(i).requestFirstPage("2020041302", requestParamList.get(i), NetStrategy.NET_ONLY);
                            }
                        }
                    }
                }
            }
        };
        IHomeLogin.getInstance().registerLoginReceiver(loginReceiver);
    }

    /**
     * Installs request, response, loading and error decorations on each feed fragment; the
     * captured index selects the tab-specific animation and scene type.
     */
    private void initFeedsLoadingView() {
        for (int i = 0; i < controller.getFeedFragments().size(); i++) {

            final int index = i;
            final LiquidFeedFragment feedFragment = controller.getFeedFragments().get(i);
            feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {

                @Override
                public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
                    // Every first-page request, refreshes included, marks the shared feed state as
                    // loading.
                    tabFeedState = LOADING;
                    // The full-screen placeholder is shown only when the container exists but has
                    // no cells, so a refresh over loaded content keeps the list visible. Tab 0
                    // uses one animation file and every other tab uses the other.
                    if (feedFragment.getLayoutContainer() != null && (feedFragment.getLayoutContainer().getCells() == null || (feedFragment.getLayoutContainer().getCells() != null && feedFragment.getLayoutContainer().getCells().size() == 0))) {
                        showFeedsLoading(index == 0 ? "data/tangyou_loading.json" : "data/group_loading.json", (ViewGroup) feedFragment.getRecyclerView().getParent());
                    }
                    // A non-empty scene type is sent and an empty one is removed. Tab 0 sends
                    // "launch" first; the first response clears it to "", so later first pages
                    // omit the parameter until a login sets it to "login" again.
                    if (index == 0) {
                        if(TextUtils.isEmpty(tangyouSceneType)){
                            params.remove("sceneType");
                        }else {
                            params.put("sceneType", new String(tangyouSceneType));
                        }
                    }
                    if (index == 1) {
                        if(TextUtils.isEmpty(groupSceneType)){
                            params.remove("sceneType");
                        }else{
                            params.put("sceneType", new String(groupSceneType));
                        }
                    }
                    String sceneLog = index + " " + params.get("sceneType");
                    // The parameters are passed on to the default decoration after the sceneType
                    // change.
                    return super.decorateFirstPageParams(params);
                }
            });

            feedFragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
                @Override
                public HashMap<String, String> decorateNextPageParams(HashMap<String, String> params) {
                    // Next-page requests never carry sceneType, whatever the first page sent.
                    params.remove("sceneType");
                    String sceneLog = index + " " + params.get("sceneType");
                    return params;
                }
            });

            feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
                @Override
                public void onResponseReceived(@NonNull JSONObject resultData, boolean isFirstPage, boolean noMoreData, boolean isCache) {
                    // A response (cached or network) marks the feed as loaded and clears this
                    // tab's scene type. For tab 0 it also stores the container that
                    // showHeadLoading and showErrorView check to see whether content is on screen.
                    tabFeedState = SUCCESS;

                    if(index == 0) {
                        tangyouSceneType = "";
                        layoutContainer = feedFragment.getLayoutContainer();
                    }
                    if(index == 1) {
                        groupSceneType = "";
                    }

                    hideFeedsLoading((ViewGroup) feedFragment.getRecyclerView().getParent());
                    // Both plugins are created only once, because of their null checks: the block
                    // executor always binds to tab 0's container, and the follow handler attaches
                    // to the container of whichever tab responds first.
                    setBlackPlugin();
                    setFollowPlugin(feedFragment.getLayoutContainer());
                }
            });
            // Both hooks are left empty here; the visible loading feedback comes from
            // showFeedsLoading and hideFeedsLoading instead.
            feedFragment.setLoadingViewDecoration(new LiquidFeedFragment.LoadViewDecoration() {
                public void showLoading(HPAnimationView loading, View contentView) {

                }

                public void hideLoading(HPAnimationView loading, View contentView) {

                }
            });

            feedFragment.setErrorViewDecoration(new LiquidFeedFragment.ErrorViewDecoration() {
                @Nullable
                @Override
                public View createErrorView(@NonNull Ui ui, String missedTemplateIds, String originResponseJsonStr) {
                    // When the tab already shows cells, returning null means no full error view
                    // replaces the content.
                    if (feedFragment.getCells() != null && feedFragment.getCells().size() > 0) {
                        return null;
                    }
                    hideFeedsLoading((ViewGroup) feedFragment.getRecyclerView().getParent());
                    TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reloads the tag data without refresh mode and then fetches
                            // this tab's first page from the network only.
                            getPresenter().loadData(false, false);
                            feedFragment.requestFirstPage("2020041302", requestParamList.get(index), NetStrategy.NET_ONLY);
                        }
                    }, "");
                    return errorView;
                }
            });

            feedFragment.setErrorViewRenderDecoration(new LiquidFeedFragment.ErrorViewRenderDecoration() {
                @Override
                public void onErrorViewShown() {
                    // An error with content already on screen is reported only through the toast,
                    // and only when the tag request has also failed.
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

    //顶部和Tab的请求都失败时才吐司
    private void showErrorToast() {
        if (topFeedState == FAIL && tabFeedState == FAIL) {
            topCeilViewManager.show("失败了，看看网络再试试");
        }
    }

    /**
     * The offset calculator gets 0dp. A pull triggers reloadAll, and returning true reports the
     * pull as handled.
     */
    private void initPullToRefreshView(NestedRefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshView(refreshView);
        mRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(ScreenUtils.dpToPx(getContext(), 0)));
        mRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                reloadAll();
                return true;
            }

            public void onPullProgress(int progress) {

            }
        });
    }

    /**
     * Just a private alias for onRefresh.
     */
    private void refreshPage() {
        onRefresh();
    }

    /**
     * Does nothing when tab 0 already has cells. On first use it creates a looping animation as
     * wide as the screen and 250dp tall, added hidden to topLayout; later calls reuse it. Playback
     * is posted so it starts on a later UI-thread pass, after the view has been made visible.
     */
    private void showHeadLoading() {
        if (topLayout == null) {
            return;
        }

        if (layoutContainer != null && layoutContainer.getCells() != null && layoutContainer.getCells().size() != 0) {
            return;
        }

        tabLayout.setVisibility(View.GONE);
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
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });

    }

    /**
     * Scene types sent with each tab's next first-page request; they start as "launch", become
     * "login" after a login broadcast and are cleared by any response.
     */
    String tangyouSceneType = "launch";
    String groupSceneType = "launch";
    /**
     * The placeholder is found by its "loading" tag in the parent and reused, so the animation id
     * takes effect only when the view is first created; a later call with a different id keeps the
     * first animation. A null parent is ignored.
     */
    final void showFeedsLoading(final String id, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }

        TopCropLottieView feedsLoadingView = (TopCropLottieView) viewGroup.findViewWithTag("loading");


        if (feedsLoadingView == null) {
            feedsLoadingView = new TopCropLottieView(getContext());
            feedsLoadingView.setTag("loading");
            feedsLoadingView.setAnimation(id);
            feedsLoadingView.loop(true);
            feedsLoadingView.setBackgroundColor(Color.WHITE);
            feedsLoadingView.setVisibility(View.GONE);
            viewGroup.addView(feedsLoadingView, new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()));
            feedsLoadingView.setScaleType(ImageView.ScaleType.MATRIX);
            viewGroup.setClipChildren(true);
        }
        feedsLoadingView.setVisibility(View.VISIBLE);
        final TopCropLottieView finalFeedsLoadingView = feedsLoadingView;
        feedsLoadingView.post(new Runnable() {
            @Override
            public void run() {
                finalFeedsLoadingView.playAnimation();
            }
        });
    }

    /**
     * Unlike showFeedsLoading, this needs a non-null parent. It acts only when the placeholder is
     * visible: it hides the view at once and posts the animation cancel.
     */
    private void hideFeedsLoading(ViewGroup viewGroup) {
        final TopCropLottieView loadingView = (TopCropLottieView) viewGroup.findViewWithTag("loading");
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.cancelAnimation();
                    }
                });
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a header FeedsContainer bound to the layout's search RecyclerView with the tag config
     * cached by SearchTagsLoader, using the "main" cell config.
     */
    private void initSearchBar(View contentView) {

        SearchCellConfig searchCellConfig = new SearchCellConfig("main");
        JSONArray searchConfig = SearchTagsLoader.loadCachedTags(getContext());
        RecyclerView searchView = contentView.findViewById(R.id.search_view);
        searchView.setItemAnimator(null);

        FeedsContainer.Builder builder = new FeedsContainer.Builder(getContext(), "header");
        builder.setRecyclerView(searchView);
        builder.setCellConfig(searchCellConfig);
        searchLayoutContainer = builder.build();
        searchLayoutContainer.setCardsFromArray(searchConfig);


    }

    /**
     * Runs the first load only once: it waits for onCreateView to finish, and the inited flag
     * blocks repeat calls.
     */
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

    /**
     * Set by the first effective onLazyInitView call and never cleared.
     */
    private boolean inited;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Inflates the two-tab header with tab1 selected. Each click restyles both labels, moves the
     * pager and updates curIndex. The header starts hidden.
     */
    private void initTabViews(LayoutInflater inflater, ViewGroup container) {
        tabLayout = (ViewGroup) inflater.inflate(R.layout.layout_double_tab, container, false);

        tab1 = tabLayout.findViewById(R.id.tab_1);
        tab2 = tabLayout.findViewById(R.id.tab_2);
        tabViews = new TextView[]{tab1, tab2};
        tabSelect(tab1, true);


        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabSelect(tab1, true);
                tabSelect(tab2, false);

                viewPager.setCurrentItem(0);
                curIndex = 0;
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tabSelect(tab2, true);
                tabSelect(tab1, false);

                viewPager.setCurrentItem(1);
                curIndex = 1;
            }
        });

        tabLayout.setVisibility(View.GONE);

    }

    /**
     * Selected tabs are bold dark grey and unselected ones normal light grey. The tracking event
     * fires on every call, including deselection: tapping tab2 sends GroupTab and then UserTab,
     * because both labels are restyled.
     */
    private void tabSelect(TextView tab, boolean selected) {
        if (selected) {
            tab.setTypeface(null, Typeface.BOLD);
            tab.setTextColor(Color.parseColor("#333333"));
        } else {
            tab.setTypeface(null, Typeface.NORMAL);
            tab.setTextColor(Color.parseColor("#CCCCCC"));
        }
        HashMap<String, String> properties = new HashMap();
    if (tab1 == tab) {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "UserTab", properties);
        } else {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Explore", "GroupTab", properties);
        }
    }

    @Override
    public TagSearchPresenter createPresenter() {
        return new TagSearchPresenter();
    }

    public void initConfig(JSONArray config) {

    }

    /**
     * The tag state is marked successful and the grid shown even for null data. Otherwise the
     * array is parsed into TagModel objects through a fastjson round trip, and auto-scroll
     * restarts from the first item.
     */
    @Override
    public void renderFirstPage(JSONArray data) {
        tagRecyclerView.setVisibility(View.VISIBLE);
        topFeedState = SUCCESS;
        if (data == null) {
            return;
        }
        List<TagModel> tagData = JSON.parseArray(data.toJSONString(), TagModel.class);
        tagRecycleViewAdapter.setTags(tagData);
        tagRecyclerView.scrollToPosition(0);
        tagRecyclerView.start();
    }

    public void renderNextPage(JSONArray data) {

    }

    /**
     * Any pending finish is cancelled before a new one is posted 250 ms later, so back-to-back
     * calls close the refresh header once.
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
    }

    @Override
    public void showLoadMoreEnd(boolean noMore) {

    }

    @Override
    public void showLoadMoreError() {

    }

    /**
     * The tag grid is hidden only when the adapter holds no tags, so an error-free empty reply
     * keeps existing tags visible.
     */
    @Override
    public void showEmptyView() {
        if (tagRecycleViewAdapter.getItemCount() == 0) {
            tagRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * When tab 0 already has cells, the failure is only recorded and may produce a toast.
     * Otherwise the refresh layout is replaced by a full-page network error whose retry calls
     * reloadAll; removeAllViews keeps repeated errors from stacking views.
     */
    @Override
    public void showErrorView(boolean refresh) {
        if (layoutContainer != null && layoutContainer.getCells() != null && layoutContainer.getCells().size() != 0) {
            topFeedState = FAIL;
            showErrorToast();
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAll();
            }
        }, "");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Clears any full-page error, reloads tags in refresh mode, then fetches every tab's first
     * page from the network with its stored parameters.
     */
    private void reloadAll() {
        hideErrorView();
        getPresenter().loadData(true, false);
        for (int i = 0; i < controller.getFeedFragments().size(); i++) {
            LiquidFeedFragment fragment = controller.getFeedFragments().get(i);
            if (fragment != null) {
                fragment.requestFirstPage("2020041302", requestParamList.get(i), NetStrategy.NET_ONLY);
            }
        }
    }

    /**
     * Reverses the view swap done by showErrorView.
     */
    @Override
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the top loading animation that showHeadLoading started, cancelling playback on a later
     * UI pass.
     */
    @Override
    public void requestFirstPageEnd() {
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.cancelAnimation();
                    }
                });
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the refresh header and re-requests the first page of every tab whose container exists.
     * It then resets the app bar behaviour's offset to 0 so the header is fully expanded again.
     * Errors in either step are caught, and super.onRefresh still runs.
     */
    @Override
    public void onRefresh() {
        try {
            mRefreshLayout.refreshing();
            for (int i = 0; i < controller.getFeedFragments().size(); i++) {
                if (controller.getFeedFragments().get(i).getLayoutContainer() != null) {
                    controller.getFeedFragments().get(i).requestFirstPage();
                }
            }

            //复位AppBarLayout的位置。
            try {
                final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) liquidTabWithHeaderLayout.getAppBarLayout().getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    final AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                    if (appBarBehavior.getTopAndBottomOffset() != 0) {
                        appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
            } catch (Exception e) {
                android.util.Log.e("discovery", "onRefresh: ", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRefresh();
    }

    /**
     * Marks the tag request as loading, so showErrorToast needs a later failure before it can
     * show.
     */
    @Override
    public void requestFirstPageStart() {
        topFeedState = LOADING;
    }


    /**
     * hidden 状态下，Fragment是隐藏的
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the inverse of hidden to the search container, so it follows the fragment's
        // visibility.
        super.onHiddenChanged(hidden);
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(!hidden);
        }

    }

    /**
     * Stops the tag auto-scroll and records the page-leave event while the fragment is not
     * visible.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(false);
        }
        if (tagRecyclerView != null) {
            tagRecyclerView.stop();
        }
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", false, "explore");
    }

    @Override
    public void onSupportVisible() {
        // Restarts auto-scroll, records the page view and reapplies the status bar for the current
        // mode, because the status bar belongs to the activity window and other screens may have
        // changed it.
        super.onSupportVisible();
        if (searchLayoutContainer != null) {
            searchLayoutContainer.setVisibleState(true);
        }
        if (tagRecyclerView != null) {
            tagRecyclerView.start();
        }
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_Explore", true, "explore");
        setUpStatusBar(currentMode == MODE_BLACK ? getResources().getColor(R.color.discovery_black) : getResources().getColor(R.color.white));
    }

    /**
     * Works only on API 23 and above, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. Exactly the
     * discovery black colour gets light icons via immersive sticky, and any other colour gets dark
     * icons. The whole system UI visibility is replaced, not merged.
     */
    private void setUpStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            //黑色背景时状态栏文字为浅色，否则为深色
            final Window window = getActivity().getWindow();
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            boolean flag = color == getResources().getColor(R.color.discovery_black);
            if (flag) {
                visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(visibility);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 黑名单插件，拉黑
     */
    private void setBlackPlugin() {
        // Created and registered with LiquidUeEngine only once, under a fixed executor name, bound
        // to the first feed fragment's container.
        if (discoveryBlockUserExecutor == null) {
            discoveryBlockUserExecutor = new DiscoveryBlockUserExecutor();
            discoveryBlockUserExecutor.setLayoutContainer(controller.getFeedFragments().get(0).getLayoutContainer());
            LiquidUeEngine.getInstance().registerExecutor("discovery_block_user_executor", discoveryBlockUserExecutor);
        }
    }


    /**
     * Follow-state handler, attached on the first feed response and detached in onDestroy.
     */
    private CompositeInteractHandler mInteractStateMuster;
    /***
     * 关注插件
     * @param layoutContainer
     */
    private void setFollowPlugin(FeedsContainer layoutContainer){
        // Later calls with another container are ignored once a handler exists.
        if(mInteractStateMuster == null ){
            mInteractStateMuster = new CompositeInteractHandler();
            mInteractStateMuster.attach(layoutContainer);
        }
    }

    /***
     * 释放关注插件
     */
    @Override
    public void onDestroy() {
        // Releases the login receiver and the follow handler, and nulls both so the fields can be
        // rebuilt if the fragment is created again.
        super.onDestroy();
        if (loginReceiver != null) {
            IHomeLogin.getInstance().unregisterLoginReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (mInteractStateMuster!=null){
            mInteractStateMuster.detach();
            mInteractStateMuster = null;
        }
    }

    /**
     * The fragment serves as its own presenter view; the login receiver also uses a non-null
     * result as its signal to refetch.
     */
    @Override
    public TagSearchPresenter.TagSearchView getUi() {
        return this;
    }

}
