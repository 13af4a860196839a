/*
 * Hosts a recommendation feed screen: it reads query parameters from the launching URI, builds a
 * LiquidFeedFragment with cell plugins and native error and empty widgets, and attaches it to the
 * layout. Callbacks set on the fragment insert a single error or empty card into the feed
 * container, re-request the first page when the error card is tapped, and react to appended
 * responses. Lifecycle methods handle page tracking, a delayed exposure pass, a local "FeedOpt"
 * broadcast that removes feeds, and a shared-element enter transition that onCreate postpones and
 * onStateUpdate starts.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.DecorationPlugin;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.ActionPlugin;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.actionbar.IHomeActionBar;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import com.taobao.android.cmykit.ExposureTracker;
import com.taobao.android.cmykit.liquid.PageStatsManager;

import app.media.FeedsContainer;
import app.media.RetryErrorCellBuilder;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.TppErrorCellBuilder;

public class RecommendFeedsActivity extends SupportActivity implements StateUpdateListener {
    public static final String NAMESPACE = "contentFeeds";
    /**
     * Default request code. parseIntentParams may replace it, and the result is used as the page
     * stats key, the fragment's request code and the StateHub listener name.
     */
    private String msCodes = "2019072201";
    private String pageName = "Page_iHomeAPP_Detail_UGCFeeds";
    private String title = "推荐";
    private String spmCnt;
    private String spmId = "12403224";
    /**
     * One-shot navigation target taken from the intent; it is cleared after the first appended
     * page that carries data.
     */
    private String overUrl;
    /**
     * Set from a response's "extra" object and copied into the empty card's item data when that
     * card is built.
     */
    private String tppError;
    private LiquidFeedFragment fragment;

    private BroadcastReceiver feedOptReceiver;
    private ActionPlugin actionPlugin = new ActionPlugin();
    private CommentStatePlugin feedLifecyclePlugin;
    private StateHub stateHub = StateHub.getInstance();
    private ExposureTracker itemExposure = new ExposureTracker();
    private com.taobao.android.cmykit.liquid.plugin.ScrollPlugin scrollPlugin = new com.taobao.android.cmykit.liquid.plugin.ScrollPlugin();
    private DecorationPlugin decorationPlugin = new DecorationPlugin();
    private com.taobao.homeai.liquid_ext.plugin.BottomPanelPlugin refreshPlugin;
    public static final String COMPONENT_ERROR_VIEW = "errorViewComponent";
    public static final String COMPONENT_EMPTY_VIEW = "emptyViewComponent";
    /**
     * Cached lazily from fragment.getLayoutContainer() by the error and empty callbacks and by
     * scheduleExposure.
     */
    private FeedsContainer layoutContainer;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds and attaches the feed fragment. Intent parameters are parsed before the title bar and
     * builder are set up, so an msCodes or title from the URI is used by both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stats recording starts before any other work so the page's start time covers window
        // setup and fragment creation.
        PageStatsManager.getInstance().recordStart(msCodes);
        // Window features must be requested before content is installed, so the transition setup
        // runs ahead of super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(null);
            getWindow().setExitTransition(null);
            Transition sharedElementEnterTransition = TransitionInflater.from(this).inflateTransition(R.transition.liquidext_image_shared_element_transition);
            sharedElementEnterTransition.setDuration(250);
            sharedElementEnterTransition.setInterpolator(new FastOutSlowInInterpolator());
            getWindow().setSharedElementEnterTransition(sharedElementEnterTransition);
        }

        super.onCreate(savedInstanceState);
        // The enter transition waits here; onStateUpdate starts it once the "galleryAdapter" state
        // arrives.
        if (Build.VERSION.SDK_INT >= 26) {
            postponeEnterTransition();
        }
        setContentView(R.layout.activity_liquid_feeds);
        findViewById(R.id.activity_feeds_fragment_container).setFocusableInTouchMode(true);

        // This map is also captured by the error-card tap handler, which reuses it to request the
        // first page again.
        HashMap<String, String> intentParams = parseIntentParams();
        setupTitleBar();
        intentParams.put("liquidName", "home_follow_feed");
        LiquidFeedFragment.FeedFragmentBuilder builder = new LiquidFeedFragment.FeedFragmentBuilder(NAMESPACE, msCodes);
        builder.setParams(intentParams);
        feedLifecyclePlugin = new CommentStatePlugin(this);
        // The threshold value is handed to ScrollPlugin as is; its unit depends on that plugin.
        scrollPlugin.setThreshold(70);
        refreshPlugin = new com.taobao.homeai.liquid_ext.plugin.BottomPanelPlugin();
        // When the bottom panel plugin reports nothing to show, the fragment's empty view is
        // shown, which in turn triggers onEmptyViewShown below.
        refreshPlugin.setEmptyCallback(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.showEmptyView(null);
                }
            }
        });
        builder
                .addCellPlugin(scrollPlugin)
                .addCellPlugin(actionPlugin)
                .addCellPlugin(decorationPlugin)
                .addCellPlugin(refreshPlugin)
                .addCellPlugin(feedLifecyclePlugin);
        // NET_ONLY for the first load, matching the strategy the retry path passes to
        // requestFirstPage.
        builder.setNetStrategy(NetStrategy.NET_ONLY);
        builder.setEnableAutoLoadMore(true);
        // These names are the cell ids that onErrorViewShown and onEmptyViewShown put into their
        // cards, so the inserted cards render through these builders.
        builder.addNativeWidget(COMPONENT_ERROR_VIEW, new RetryErrorCellBuilder());
        builder.addNativeWidget(COMPONENT_EMPTY_VIEW, new TppErrorCellBuilder());
        fragment = builder.build();
        fragment.setOnTapDecoration(new LiquidFeedFragment.OnTapDecoration(){
            @Override
            public void onCellTap(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                // The first tap argument is read as a tag; with no arguments there is nothing to
                // dispatch on.
                if (args == null || args.length == 0) return;
                String tag = String.valueOf(args[0]);
                // "closePage" finishes directly, so it does not pass through finishAfterTransition
                // and sets no result.
                if ("closePage".equals(tag)) {
                    // 关闭页面
                    finish();
                } else if (COMPONENT_ERROR_VIEW.equals(tag)) {
                    // 重试
                    // 重新加载数据
                    fragment.requestFirstPage(msCodes, intentParams, NetStrategy.NET_ONLY);
                }
            }
        });
        fragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> param) {
                return param;
            }
            @Override
            public String buildFirstRequestCacheKey(HashMap<String, String> params) {
                // A feedId parameter becomes the first-page cache key, so requests for different
                // feeds are cached separately; otherwise the default key is built.
                if (params.containsKey("feedId")) {
                    return params.get("feedId");
                }
                return super.buildFirstRequestCacheKey(params);
            }
        });
        fragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
            @Override
            public HashMap<String, String> decorateNextPageParams(HashMap<String, String> param) {
                return param;
            }
        });
        fragment.setPrePageRequestDecoration(new LiquidFeedFragment.PrePageRequestDecoration() {
            @Override
            public HashMap<String, String> decoratePrePageParams(HashMap<String, String> param) {
                return param;
            }
        });
        // The empty state is a fixed message with an icon, whatever UI state is passed in.
        fragment.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull BasePublishController.Ui emptyState) {
                return ErrorViewFactory.errorViewWithIconUrl(RecommendFeedsActivity.this, "内容找不到了", "https://cdn.example/img/empty.png");
            }
        });
        fragment.setErrorViewRenderDecoration(new LiquidFeedFragment.ErrorViewRenderDecoration() {
            @Override
            public void onEmptyViewShown() {

                // The container is fetched once and kept in the field for later callbacks.
                if (layoutContainer == null) {
                    layoutContainer = fragment.getLayoutContainer();
                }
                // If an empty card is already present, nothing is added, so repeated calls insert
                // at most one.
                BaseCell cell = layoutContainer.findCell("emptyViewComponent");
                if (cell != null) {
                    return;
                } else {
                    // Builds a one-card array shaped like [{name:"oneColumn",
                    // componentInfo:[{name:"emptyViewComponent", type:"Native"}],
                    // items:[{componentName, id, tppError}]}], matching the native widget
                    // registered under the same name.
                    JSONObject data = new JSONObject();
                    data.put("name", "oneColumn");
                    JSONArray componentInfo = new JSONArray();
                    JSONObject cData = new JSONObject();
                    cData.put("name", COMPONENT_EMPTY_VIEW);
                    cData.put("type", "Native");
                    componentInfo.add(cData);
                    data.put("componentInfo", componentInfo);

                    JSONObject componentData = new JSONObject();
                    componentData.put("componentName", COMPONENT_EMPTY_VIEW);
                    componentData.put("id", COMPONENT_EMPTY_VIEW);
                    componentData.put("tppError", tppError);
                    JSONArray items = new JSONArray();
                    items.add(componentData);
                    data.put("items", items);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(data);

                    layoutContainer.appendCardsFromArray(jsonArray);
                }
            }

            // Inserts the error card in the same way as the empty card, once only, keyed by
            // COMPONENT_ERROR_VIEW.
            @Override
            public void onErrorViewShown() {
                if (layoutContainer == null) {
                    layoutContainer = fragment.getLayoutContainer();
                }
                BaseCell cell = layoutContainer.findCell(COMPONENT_ERROR_VIEW);
                if (cell != null) {
                    return;
                } else {
                    JSONObject data = new JSONObject();
                    data.put("name", "oneColumn");
                    JSONArray componentInfo = new JSONArray();
                    JSONObject cData = new JSONObject();
                    cData.put("name", COMPONENT_ERROR_VIEW);
                    cData.put("type", "Native");
                    componentInfo.add(cData);
                    data.put("componentInfo", componentInfo);

                    JSONObject componentData = new JSONObject();
                    componentData.put("componentName", COMPONENT_ERROR_VIEW);
                    componentData.put("id", COMPONENT_ERROR_VIEW);
                    // The error card carries msCodes in its item data alongside its name and id.
                    componentData.put("msCodes", msCodes);
                    JSONArray items = new JSONArray();
                    items.add(componentData);
                    data.put("items", items);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(data);

                    layoutContainer.appendCardsFromArray(jsonArray);
                }

            }
        });
        // Only appended responses are handled; all other responses pass through untouched.
        fragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
            @Override
            public void onResponseReceived(@NonNull JSONObject responseData, boolean append, boolean hasMore, boolean result) {
                if (responseData != null) {
                    JSONArray data = responseData.getJSONArray("data");
                    if (append) {
                        // The stored overUrl is opened on the first appended page that has data,
                        // then nulled so later pages do not open it again.
                        if (data != null && data.size() > 0 && !TextUtils.isEmpty(overUrl)) {
                            // 跳转overUrl
                            Nav.from(RecommendFeedsActivity.this).toUri(overUrl);
                            overUrl = null;
                        }
                        if (data != null) {
                            JSON.parseArray(data.toString());
                        }
                        // tppError is replaced only when the response has a non-null "extra"
                        // object; otherwise the previous value stays.
                        if (responseData.containsKey("extra") && responseData.getJSONObject("extra") != null) {
                            JSONObject extra = responseData.getJSONObject("extra");
                            tppError = extra.getString("tppError");
                        }
                        // An appended response removes any error card left by an earlier failure.
                        fragment.getLayoutContainer().removeCardByCellId(COMPONENT_ERROR_VIEW);
                        fragment.getRecyclerView();
                        // After 200 ms, and only when result is false, the scroll plugin is told
                        // the list's scroll state is 0, RecyclerView's idle state.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FeedsContainer layoutContainer = fragment.getLayoutContainer();
                                if (scrollPlugin != null && layoutContainer != null && !result) {
                                    scrollPlugin.onScrollStateChanged(layoutContainer, 0);
                                }
                            }
                        }, 200);
                    }
                }
            }
        });
        // Attaching the fragment comes last, after every decoration is set.
        loadRootFragment(R.id.activity_feeds_fragment_container, fragment);
    }

    /**
     * Registers the "FeedOpt" receiver at most once; the null check makes the call from each
     * onResume a no-op after the first, and onDestroy unregisters it and clears the field.
     */
    private void registerFeedOptReceiver() {
        if (feedOptReceiver == null) {
            feedOptReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String status = intent.getStringExtra("type");
                    String id = intent.getStringExtra("feedId");

                    // The filter already limits the action, but the receiver checks it again
                    // before acting.
                    if (!TextUtils.equals(intent.getAction(), "FeedOpt")) {
                        return;
                    }

                    // Only the REMOVE and DISINCLINE types change the feed; other types are
                    // ignored.
                    if (TextUtils.equals(status, FeedOptBroadcast.TypeEnum.REMOVE.type)
                            || TextUtils.equals(status, FeedOptBroadcast.TypeEnum.DISINCLINE.type)) {
                        List<BaseCell> baseCells = fragment.getLayoutContainer().getCells();
                        for (BaseCell cell : baseCells) {
                            // The first cell whose "postId" equals the broadcast feedId is
                            // removed; the loop stops after one removal.
                            if (TextUtils.equals(cell.l.getString("postId"), id)) {
                                fragment.getLayoutContainer().removeCell(cell);
                                break;
                            }
                        }
                        // If the list's first cell is of type "ihome_common_space", it is removed
                        // as well.
                        if (baseCells.size() > 0 && baseCells.get(0).b.equals("ihome_common_space")) {
                            fragment.getLayoutContainer().removeCell(baseCells.get(0));
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter("FeedOpt");
            LocalBroadcastManager
                    .getInstance(getApplicationContext())
                    .registerReceiver(feedOptReceiver, filter);
        }
    }

    /**
     * Runs scheduleExposure before the receiver is registered; by then layoutContainer is usually
     * cached, so the scroll plugin also gets an idle callback on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        scheduleExposure();
        registerFeedOptReceiver();
        if (layoutContainer != null && scrollPlugin != null) {
            scrollPlugin.onScrollIdle(layoutContainer);
        }
        if (fragment != null) {
            fragment.setVisible(true);
        }
    }

    /**
     * Posts the exposure pass 500 ms after resume on the RecyclerView, so it runs after layout.
     * The container is re-read inside the runnable, and the fragment and tracker are checked,
     * because onDestroy nulls itemExposure.
     */
    private void scheduleExposure() {
        fragment.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && itemExposure != null) {
                    FeedsContainer layoutContainer = fragment.getLayoutContainer();
                    itemExposure.expose(layoutContainer);
                }
            }
        }, 500);
        // Also caches the container for onResume's idle callback, which runs right after this.
        if (layoutContainer == null) {
            layoutContainer = fragment.getLayoutContainer();
        }
    }

    /**
     * Copies every query parameter of the launching URI into a map. If the intent has no data the
     * map stays empty and all defaults are kept.
     */
    private HashMap<String, String> parseIntentParams() {
        HashMap<String, String> params = new HashMap<>();
        if (getIntent().getData() != null) {
            for (String key : getIntent().getData().getQueryParameterNames()) {
                params.put(key, getIntent().getData().getQueryParameter(key));
            }
        }

        // Empty values do not override the defaults for msCodes, title or pageName.
        if (params.containsKey("msCodes") && !TextUtils.isEmpty(params.get("msCodes"))) {
            msCodes = params.get("msCodes");
        }

        // When overUrl is present, "&targetId=" plus the feedId parameter is appended; for
        // example, overUrl "x?a=1" with feedId "9" becomes "x?a=1&targetId=9".
        overUrl = params.get("overUrl");
        if (!TextUtils.isEmpty(overUrl)) {
            overUrl = overUrl + "&targetId=" + params.get("feedId");
        }

        if (params.containsKey("title") && !TextUtils.isEmpty(params.get("title"))) {
            title = params.get("title");
        }

        boolean enablePullRefresh = Boolean.parseBoolean(params.get("pullrefresh"));

        String outPageName = params.get("pageName");
        if (!TextUtils.isEmpty(outPageName)) {
            pageName = outPageName;
        }

        spmCnt = params.get("spmCnt");
        // spmId is the second dot-separated segment of spmCnt; "a.b.c" gives "b".
        if (!TextUtils.isEmpty(spmCnt) && spmCnt.contains(".")) {
            spmId = spmCnt.split("\\.")[1];
        }
        // Sends the page-enter tracking event here, during onCreate; onPause sends the matching
        // leave event.
        TrackingUtils.trackPageEvent(this, pageName, true, spmId);
        return params;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setLightStatusBar();
    }

    /**
     * Responds to the "galleryAdapter" key only: starts the postponed enter transition on API 26
     * and above, then removes the listener so this runs once.
     */
    @Override
    public void onStateUpdate(String key, Object value) {
        if ("galleryAdapter".equals(key)) {
            if (Build.VERSION.SDK_INT >= 26) {
                startPostponedEnterTransition();
            }
            StateHub.getInstance().removeListenerByName(msCodes, "galleryAdapter");
        }
    }

    /**
     * On API 23 and above, adds the light status bar flag to the existing flags and sets a light
     * status bar color so the icons draw dark.
     */
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flag = window.getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flag);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }

    /**
     * Creates a bold, centered 17dp title showing either the default or the intent-supplied title,
     * and places it in the action bar's center slot.
     */
    private void setupTitleBar() {
        IHomeActionBar actionBar = (IHomeActionBar) findViewById(com.taobao.homeai.R.id.actionbar_container);
        TextView titleView = new TextView(this);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        titleView.setText(title);
        actionBar.setCenterView(titleView);
    }

    /**
     * Hides the fragment and sends the page-leave tracking event.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.setVisible(false);
        }
        TrackingUtils.trackPageEvent(this, pageName, false, spmId);
    }

    /**
     * Removes the StateHub listener, unregisters the comment state plugin and the feed receiver,
     * releases the exposure tracker and the comment component, and nulls the held references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StateHub.getInstance().removeListenerByName(msCodes, "galleryAdapter");
        if (actionPlugin != null) {
            actionPlugin = null;
        }
        if (decorationPlugin != null) {
            decorationPlugin = null;
        }
        if (feedLifecyclePlugin != null) {
            feedLifecyclePlugin.unregister(this);
            feedLifecyclePlugin = null;
        }
        if (feedOptReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(feedOptReceiver);
            feedOptReceiver = null;
        }

        itemExposure.release2();
        itemExposure = null;
        stateHub = null;
        CommentBizComponent commentBizComponent = CommentBizComponent.getInstance(this);
        commentBizComponent.release(this);

    }

    /**
     * Sets RESULT_OK with an empty intent before the exit transition runs, so the caller gets a
     * result on this path.
     */
    @Override
    public void finishAfterTransition() {
        finishWithResult();
        super.finishAfterTransition();
    }

    private void finishWithResult() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
    }
}
