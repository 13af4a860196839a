/*
 * Shows the recommended home feed in a RecyclerView driven by a FeedsContainer, with
 * push-to-load-more wired to a FrontPagePresenter. The presenter calls back through the
 * FrontPageView methods to replace or append cards and to switch load-more on or off. A paused
 * flag, set by onPause and onResume, makes the render and request paths drop their work while the
 * page is hidden. A refreshing flag blocks item touches from requestFirstPage until
 * onRequestFinished. Follow events from StateHub rewrite the follow state stored in matching
 * cells.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.animateImageView.TPAnimationImageView;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.net.URLEncoder;
import java.util.Map;

import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateUpdateListener;
import app.core.PageHost;
import app.core.ParamCache;
import app.core.StateListener;

public class HomeRecommendView implements FrontPagePresenter.FrontPageView, PageHost, StateListener {

    /**
     * Page name passed with every custom tracking event sent from this class.
     */
    public static final String UT_PAGE_NAME_RECOMMEND = "Page_iHomeAPP_Home";
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private HomeTBSwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout errorView;

    private FrontPagePresenter feedLoader;

    private String feedVersion;
    private String feedNamespace;

    private FeedsContainer feedConfig;

    /**
     * While true, requests and render callbacks return early, so data arriving in the background
     * is discarded.
     */
    private boolean paused = false;

    /**
     * True from requestFirstPage until onRequestFinished; the item touch listener returns it to
     * swallow taps on stale cells meanwhile.
     */
    private boolean refreshing = false;

    private RefreshCallback refreshView;

    /**
     * Last clicked cell, which removePendingCell scrolls back to.
     */
    private BaseCell pendingCell;

    /**
     * Time of the last cell click; onFirstPage drops data arriving within 500 ms of it.
     */
    private long lastRenderTime = 0L;

    public HomeRecommendView(Context context, String pageName) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_home_recomend, null, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // 刷新态下拦截点击事件
                return refreshing;
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);

        errorView = rootView.findViewById(R.id.error_view);

        swipeRefreshLayout.enableLoadMore(true);
        // Only push-to-load-more is active; pull-to-refresh is disabled and first pages come
        // through requestFirstPage.
        swipeRefreshLayout.enablePullRefresh(false);

        setupLoadMore(swipeRefreshLayout);

        // initFeedParams must run first because the container builder reads feedNamespace.
        // feedLoader is still null here, but the listeners only use it when they fire.
        initFeedParams();
        initFeedLoader();

        this.feedLoader = new FrontPagePresenter();
        feedLoader.setView(this);
        feedLoader.init(feedVersion, feedNamespace);

        // Subscribes to "follow" events, handled in onStateUpdate.
        StateHub.getInstance().addObserver("follow", "follow", this);
    }

    private void initFeedParams() {
        feedVersion = "2018112900";
        feedNamespace = "homeRecFeeds";
    }

    private void initFeedLoader() {
        feedConfig = new FeedsContainer.Builder(context, feedNamespace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        feedConfig.setLoadMoreEnabled(false);
                        feedLoader.loadNextPage();
                    }
                }).setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errCode, String errInfo, Map<String, Object> data) {
                    }
                }).setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        // A tap on the network error cell re-enables swipe load-more, removes the
                        // error cell added by onNoNewData and retries the same next page.
                        if (args == null || args.length == 0) {
                            return;
                        }
                        if ("feedsNetworkErrorView".equals(cell.c)) {
                            swipeRefreshLayout.enableLoadMore(true);
                            swipeRefreshLayout.setLoadMore(true);
                            feedConfig.removeNetworkError();
                            feedLoader.loadNextPage();
                        }
                    }
                }).setRecyclerView(recyclerView).addPlugin(new CellListener() {
                    public void onShow(BaseCell cell, View view) {

                    }

                    @Override
                    public void onDisappear(BaseCell cell, View view) {
                        // When a cell leaves the screen, it subscribes to like updates for its
                        // post, and the cell is redrawn only when its praise state actually
                        // changed.
                        if (cell != null) {
                            LikeRequestManager.subscribeLike(cell.l.getString("postId"), cell.l.getString("contentTypeName"), new StateUpdateListener() {
                                @Override
                                public void onStateUpdate(String s, Object o) {
                                    if (PraiseEventHandler.syncPraiseState(cell)) {
                                        feedConfig.refreshCell(cell);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onExpose(BaseCell cell, View view) {
                        // Praise state is synced on exposure only for the two image-text component
                        // types.
                        if (cell != null && ("rcd_image_text".equals(cell.b) || "rcd_image_text_selection".equals(cell.b))) {
                            PraiseEventHandler.syncPraiseState(cell);
                        }
                    }

                    @Override
                    public void onClick(BaseCell cell, View view) {
                        // Records the feed image's loading URL in ParamCache under "imageUrl",
                        // together with the clicked cell and the click time that onFirstPage
                        // checks.
                        View imgView = view.findViewWithTag("content_feeds_image");
                        if (imgView != null && imgView instanceof TUrlImageView) {
                            String imgUrl = ((TUrlImageView) imgView).getLoadingUrl();
                            ParamCache.getInstance().put("imageUrl", imgUrl);
                        }
                        pendingCell = cell;
                        lastRenderTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onExposeWithArgs(BaseCell cell, View view, Object[] args) {
                        // Only album cells with at least three args whose first arg is "openUrl"
                        // qualify.
                        if (cell == null || !"rcd_album_feed".equals(cell.b) || args == null || args.length <= 2 || !"openUrl".equals(args[0]) || view == null) {
                            return;
                        }
                        TPAnimationImageView animationImageView = view.findViewById(R.id.tp_animation_image_view);
                        String url = animationImageView.getCurrentImageUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // args[1] is replaced in place, so whoever opens the URL from this
                            // array gets the picUrl and namespace query parameters added.
                            Uri.Builder uriBuilder = Uri.parse(args[1].toString()).buildUpon();
                            uriBuilder.appendQueryParameter("picUrl", URLEncoder.encode(url));
                            uriBuilder.appendQueryParameter("namespace", "homeRecFeeds");
                            args[1] = uriBuilder.build().toString();
                        }
                    }
                }).build();
        feedConfig.setPreloadOffset(15);
    }

    private void setupLoadMore(HomeTBSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A push at the bottom asks the presenter for the next page, which it loads only
                // if the last response reported one.
                feedLoader.loadNextPage();
            }
        });
    }

    public void requestFirstPage() {
        TrackingUtils.trackCustomEvent(UT_PAGE_NAME_RECOMMEND, "request FirstPage by HomeFragment", null);
        // While paused, only the tracking event is sent; onResume calls this again if the feed was
        // marked stale.
        if (!paused) {
            FeedsDataManager.getInstance().reset();
            refreshing = true;
            feedLoader.requestPage(false);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void reloadFeed() {
        if (!paused) {
            // Only scrolls to the top; no new data is requested.
            feedConfig.scrollToTop();
        }
    }

    @Override
    public void onFirstPage(JSONArray rootData) {
        TrackingUtils.trackCustomEvent(UT_PAGE_NAME_RECOMMEND, "renderFirstPage", null);
        // For example, a click at t=1000 ms followed by data at t=1300 ms drops that data, so the
        // list is not replaced during the page opened by the tap.
        if (!paused && System.currentTimeMillis() - lastRenderTime >= 500) {
            if (rootData != null && rootData.size() != 0) {
                if (this.feedLoader.canRefresh()) {
                    // Only the items of the last entry in the array are decorated.
                    if (rootData.getJSONObject(rootData.size() - 1).getJSONArray("items").size() > 0) {
                        // attach the shared-element transition info to image-text items
                        JSONArray complionItems = rootData.getJSONObject(rootData.size() - 1).getJSONArray("items");
                        for (int index = 0; index < complionItems.size(); index++) {
                            JSONObject itemObject = complionItems.getJSONObject(index);
                            if ("rcd_image_text".equals(itemObject.getString("componentName"))) {
                                JSONArray imageUrlAnimModel = new JSONArray();
                                JSONObject imageUrl = new JSONObject();
                                // The "userId" field holds the post id plus "_image", for example
                                // "77_image", paired with the "content_feeds_image" transition
                                // name, which is also the tag onClick looks up for the image view.
                                imageUrl.put("userId", itemObject.getString("postId") + "_image");
                                imageUrl.put("transitionName", "content_feeds_image");
                                imageUrlAnimModel.add(imageUrl);
                                itemObject.put("animViews", imageUrlAnimModel);
                            }
                        }
                    }
                }
                // Replaces all cards with this page and reopens load-more at once, unlike
                // appendData, which reopens it after one second.
                feedConfig.setCardsFromArray(rootData);
                feedConfig.setLoadMoreEnabled(true);
            }
        }
    }

    @Override
    public void appendData(JSONArray rootData) {
        TrackingUtils.trackCustomEvent(UT_PAGE_NAME_RECOMMEND, "renderNextPage", null);
        if (!paused) {
            if (rootData != null && rootData.size() != 0) {
                if (this.feedLoader.canRefresh()) {
                    if (rootData.getJSONObject(rootData.size() - 1).getJSONArray("items").size() > 0) {
                        // attach the shared-element transition info to image-text items
                        JSONArray complionItems = rootData.getJSONObject(rootData.size() - 1).getJSONArray("items");
                        for (int index = 0; index < complionItems.size(); index++) {
                            JSONObject itemObject = complionItems.getJSONObject(index);
                            if ("rcd_image_text".equals(itemObject.getString("componentName"))) {
                                JSONArray imageUrlAnimModel = new JSONArray();
                                JSONObject imageUrl = new JSONObject();
                                imageUrl.put("userId", itemObject.getString("postId") + "_image");
                                imageUrl.put("transitionName", "content_feeds_image");
                                imageUrlAnimModel.add(imageUrl);
                                itemObject.put("animViews", imageUrlAnimModel);
                            }
                        }
                    }
                }
                feedConfig.appendCardsFromArray(rootData);
                // Reopening load-more one second later keeps a push during layout from requesting
                // the next page at once.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (feedConfig != null) {
                            feedConfig.setLoadMoreEnabled(true);
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onRequestStarted() {
        // A new request hides the error view left by an earlier failure and shows the list again.
        errorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNoMoreData(boolean noMore) {
        if (paused) {
            return;
        }
        // The load-more spinner is stopped one second later in either case, so the end footer or
        // new cards can appear first.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setLoadMore(false);
                }
            }
        }, 1000);
        // With no more data, the end footer is added and swipe load-more is disabled; otherwise
        // both are re-enabled.
        if (noMore) {
            feedConfig.addLoadMoreEnd();
            swipeRefreshLayout.enableLoadMore(false);
        } else {
            feedConfig.setLoadMoreEnabled(true);
            swipeRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void onNoNewData() {
        if (paused) {
            return;
        }
        // The error cell added here is the one whose tap retries the load in the click listener.
        feedConfig.addNetworkError();
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.enableLoadMore(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
            }
        }, 1000);
        // Scrolls to the last cell position in the container.
        recyclerView.scrollToPosition(feedConfig.getCells().size() - 1);
    }


    @Override
    public void onRequestFinished() {
        // Clearing the flag lets item touches through again before the refresh view is told the
        // refresh is done.
        refreshing = false;
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }


    public void setFeedEnabled(boolean enabled) {
        if (feedConfig != null) {
            // The flag is passed on as the container's loading state and is ignored before the
            // container exists.
            feedConfig.setLoading(enabled);
        }
    }

    @Override
    public void onStateUpdate(String eventName, Object context) {
        // For example, mode "1" with U_ID "9" sets author.followed to "true" in every cell whose
        // userId is "9"; any other mode writes "false". A missing mode or id does nothing.
        if ("follow".equalsIgnoreCase(eventName) && context instanceof JSONObject) {
            try {
                String mode = ((JSONObject) context).getString("mode");
                String userId = ((JSONObject) context).getString("U_ID");
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mode)) {
                    return;
                }
                for (BaseCell feedItem : feedConfig.getCells()) {
                    if (feedItem.l != null && TextUtils.equals(userId, feedItem.l.getString("userId"))) {
                        // The edit position is given as JSON naming the path author.followed.
                        JsonPathUtils.setValueAtEditPosition(feedItem.l, "{\"editPosition\":\"author.followed\"}", String.valueOf("1".equalsIgnoreCase(mode)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whether the feed shown was marked stale (FeedsDataManager) since it was last asked for.
     */
    public boolean needRefresh() {
        return FeedsDataManager.getInstance().isInvalid();
    }

    public void setRefreshView(RefreshCallback refreshView) {
        this.refreshView = refreshView;
    }

    public void removePendingCell() {
        if (pendingCell != null) {
            // Looks up the clicked cell's index and passes it to smoothScroll, then clears
            // pendingCell so a second call does nothing.
            int index = feedConfig.indexOfCell(pendingCell);
            feedConfig.smoothScroll(index, 0, null);
            pendingCell = null;
        }
    }

    public void onPause() {
        TrackingUtils.trackCustomEvent(UT_PAGE_NAME_RECOMMEND, "onPause", null);
        // From here on, render and request calls are dropped until onResume.
        paused = true;
    }

    public void onResume() {
        TrackingUtils.trackCustomEvent(UT_PAGE_NAME_RECOMMEND, "onResume", null);
        // paused is cleared before the check so that requestFirstPage is not blocked by its own
        // paused guard.
        paused = false;
        // a refresh asked while paused was dropped: the stale feed is asked for now
        if (needRefresh()) {
            requestFirstPage();
        }
    }

}
