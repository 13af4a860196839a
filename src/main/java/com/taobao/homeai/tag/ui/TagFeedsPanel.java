/*
 * Builds and drives the feed list of a tag page. The constructor inflates a layout that holds a
 * RecyclerView inside a swipe-refresh layout, plus error and loading containers. It wires a
 * FeedsContainer to that RecyclerView and leaves fetching to a TagFeedsDataManager. loadData
 * registers this panel as the data manager's listener; from then on the data callbacks set or
 * append cards, switch load-more on or off and show the empty, error or network-error states.
 * Clicking a photo cell opens a gallery built from the container's cells, and "follow" updates
 * from StateHub rewrite the followed flag on that author's cells; release removes the observer and
 * destroys the container.
 */
package com.taobao.homeai.tag.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.tag.data.gallery.TagGalleryConfig;
import com.taobao.homeai.tag.data.gallery.TagGalleryObject;
import com.taobao.homeai.tag.data.gallery.TagMediaItem;
import com.taobao.homeai.tag.data.gallery.TagMediaItemExt;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.statehub.StateHub;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ParamCache;
import app.core.StateListener;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

/**
 * One object takes both the feed-data callbacks of TagFeedsDataManager and the follow-state
 * callbacks of StateHub.
 */
public class TagFeedsPanel implements TagFeedsDataManager.TagFeedsDataListener, StateListener {

    /**
     * When set, each method forwards its call and arguments to this object through ipc$dispatch
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set to null by release(); of the methods below, only setFeedsEnabled and release test it for
     * null before use.
     */
    private FeedsContainer feedsManager;

    private TagFeedsDataManager dataManager;

    private HomeTBSwipeRefreshLayout refreshLayout;

    private HPAnimationView loadingView;

    /**
     * The cell last clicked through the CellListener; removePendingCell scrolls back to it and
     * then clears it.
     */
    private BaseCell pendingCell;

    private Fragment fragment;

    /**
     * Shared by the empty state and the error state; each one clears it and fills it with its own
     * view.
     */
    private FrameLayout errorContainer;

    private String pageName;

    /**
     * Request parameters handed to the data manager; openGallery also reads "tagName" from it as
     * the gallery title and copies every entry into the gallery's param object.
     */
    private HashMap<String, String> params;

    private View rootView;

    private RecyclerView recyclerView;

    private FrameLayout loadingContainer;

    private String feedsType;

    /**
     * Assigned once by initMsCode during construction and passed to both loadData and the gallery
     * object.
     */
    private String msCode;
    /**
     * While true, onDataLoaded drops the cards it receives; onMoreDataLoaded does not look at this
     * flag.
     */
    private boolean dataUpdatesPaused = false;

    // Accessors used by the anonymous listeners below.
    public static HomeTBSwipeRefreshLayout refreshLayoutOf(TagFeedsPanel tagFeedsPanel) {
        return tagFeedsPanel.refreshLayout;
    }

    /**
     * Stores the cell and returns the same value, so the listener can use it inside an expression.
     */
    public static BaseCell setPendingCell(TagFeedsPanel tagFeedsPanel, BaseCell baseCell) {
        tagFeedsPanel.pendingCell = baseCell;
        return baseCell;
    }

    public static FeedsContainer feedsManagerOf(TagFeedsPanel tagFeedsPanel) {
        return tagFeedsPanel.feedsManager;
    }

    public static void openGalleryFor(TagFeedsPanel tagFeedsPanel, BaseCell baseCell) {
        tagFeedsPanel.openGallery(baseCell);
    }

    public static TagFeedsDataManager dataManagerOf(TagFeedsPanel tagFeedsPanel) {
        return tagFeedsPanel.dataManager;
    }

    /**
     * Order matters: the views must be found before initLoadingView adds its animation to
     * loadingContainer and before bindLoadMore and initFeedsManager use refreshLayout and
     * recyclerView. dataManager is created after initFeedsManager, which works because the
     * listeners read it only when they fire.
     */
    public TagFeedsPanel(Fragment fragment, String pageName, String feedsType, HashMap<String, String> params) {
        this.fragment = fragment;
        this.pageName = pageName;
        this.feedsType = feedsType;
        this.params = params;
        // Inflated with a null parent, so nothing is shown until the caller attaches getView() to
        // a view tree.
        this.rootView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_tag_post_feeds, null, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView.setItemAnimator(null);
        this.refreshLayout = (HomeTBSwipeRefreshLayout) this.rootView.findViewById(R.id.pull_to_refresh);
        this.errorContainer = (FrameLayout) this.rootView.findViewById(R.id.error_view);
        this.loadingContainer = (FrameLayout) this.rootView.findViewById(R.id.loading_container);
        // Only push-to-load-more is active on this list; pull-to-refresh stays off.
        this.refreshLayout.enableLoadMore(true);
        this.refreshLayout.enablePullRefresh(false);
        initLoadingView();
        // The loading animation starts at once and stops only at the first non-empty onDataLoaded,
        // or at onRefresh.
        showLoading();
        bindLoadMore(this.refreshLayout);
        initMsCode();
        initFeedsManager();
        this.dataManager = new TagFeedsDataManager();
        // Follow changes then arrive in onStateUpdate; release removes this observer using the
        // same two keys.
        StateHub.getInstance().addObserver("follow", "follow", this);
    }

    private void initMsCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else {
            // Fixed code string that is later passed to the data manager and put into the gallery
            // object.
            this.msCode = "2019082600";
        }
    }

    private void bindLoadMore(HomeTBSwipeRefreshLayout homeTBSwipeRefreshLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V", new Object[]{this, homeTBSwipeRefreshLayout});
        } else {
            homeTBSwipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoadMore() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    private void initFeedsManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        // Each listener built here reaches the panel's private fields through the static accessors
        // above, rather than touching them directly.
        this.feedsManager = new FeedsContainer.Builder(this.fragment.getContext(), this.pageName).setListener(new LiquidReleasable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void release() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Load-more is switched off on the container before the next page is requested;
                // onLoadFinished switches it back on unless the data manager reports that no more
                // pages exist.
                TagFeedsPanel.feedsManagerOf(TagFeedsPanel.this).setLoadMoreEnabled(false);
                TagFeedsPanel.dataManagerOf(TagFeedsPanel.this).loadMore();
            }
        }).setDataProcessor(new LiquidErrorCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(int code, String message, Map<String, Object> extra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(code), message, extra});
                } else {
                    // Only the message is recorded, as a custom event on the tag feeds page.
                    TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", message, null);
                }
            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell baseCell) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, data, baseCell});
                } else if (data != null && data.length != 0) {
                    if ("showPhotoBrowse".equals(data[0])) {
                        // The gallery opens before any tracking work, so an exception while
                        // building the tracking params cannot stop it.
                        TagFeedsPanel.openGalleryFor(TagFeedsPanel.this, baseCell);
                        try {
                            HashMap trackParams = new HashMap();
                            trackParams.put("post_id", baseCell.l.getString("postId"));
                            trackParams.put("image_id", baseCell.l.getString("id"));
                            if (baseCell.l.containsKey("utParams")) {
                                // utParams entries are merged last, so a utParams key named
                                // "post_id" or "image_id" replaces the value read just above.
                                trackParams.putAll(baseCell.l.getObject("utParams", Map.class));
                            }
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Label", "Image", trackParams);
                        } catch (Exception e) {
                            // tracking failures are ignored
                        }
                    } else if (baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)) {
                        // A tap on the network-error cell added by scrollToLastItem turns
                        // load-more back on, shows its spinner, removes that cell and asks the
                        // data manager for the next page.
                        TagFeedsPanel.refreshLayoutOf(TagFeedsPanel.this).enableLoadMore(true);
                        TagFeedsPanel.refreshLayoutOf(TagFeedsPanel.this).setLoadMore(true);
                        TagFeedsPanel.feedsManagerOf(TagFeedsPanel.this).removeNetworkError();
                        TagFeedsPanel.dataManagerOf(TagFeedsPanel.this).loadMore();
                    }
                }
            }
        }).setRecyclerView(this.recyclerView).addPlugin(new CellListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onExpose(BaseCell baseCell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
                }
            }

            public void onHide(BaseCell baseCell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
                }
            }

            public void onShow(BaseCell baseCell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
                }
            }

            @Override
            public void onClick(BaseCell baseCell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
                    return;
                }
                // The view tagged "content_feeds_image" carries the same transition name that
                // onDataLoaded attaches to "rcd_image_text" items; its loading URL is kept in
                // ParamCache under "imageUrl".
                View imageView = view.findViewWithTag("content_feeds_image");
                if (imageView != null && imageView instanceof TUrlImageView) {
                    ParamCache.getInstance().put("imageUrl", ((TUrlImageView) imageView).getLoadingUrl());
                }
                // The clicked cell is remembered so that removePendingCell can scroll back to it
                // later.
                TagFeedsPanel.setPendingCell(TagFeedsPanel.this, baseCell);
            }
        }).build();
    }

    @Override
    public void onStateUpdate(String stateKey, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, stateKey, value});
        } else if ("follow".equalsIgnoreCase(stateKey) && (value instanceof JSONObject)) {
            try {
                JSONObject followInfo = (JSONObject) value;
                String mode = followInfo.getString("mode");
                String userId = followInfo.getString("U_ID");
                // Nothing changes unless both U_ID and mode are non-empty.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mode)) {
                    for (BaseCell baseCell : this.feedsManager.getCells()) {
                        // Every cell whose userId matches is updated, so one follow change reaches
                        // all loaded posts by that author.
                        if (baseCell.l != null && TextUtils.equals(userId, baseCell.l.getString("userId"))) {
                            String editPosition = "{\"editPosition\":\"author.followed\"}";
                            // Writes the string "true" when mode is "1" (in any case) and "false"
                            // for any other mode; for example, mode "0" gives "false".
                            JsonPathUtils.setValueAtEditPosition(baseCell.l, editPosition, String.valueOf("1".equalsIgnoreCase(mode)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        // Returns the inflated root, which holds the list, error and loading containers; the
        // caller adds it to the screen.
        return ipChange != null ? (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this}) : this.rootView;
    }

    public void loadData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // This is the only place the panel registers itself as listener, so no data callbacks
        // reach it before loadData runs.
        this.dataManager.setListener(this);
        this.dataManager.loadData(this.msCode, this.pageName, this.feedsType, this.params);
    }

    @Override
    public void onDataLoaded(JSONArray cards) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, cards});
        } else if (!this.dataUpdatesPaused && cards != null && cards.size() != 0) {
            // With transitions on, only the last card's items are tagged. Each "rcd_image_text"
            // item gets an animViews entry that pairs "<postId>_image" with the
            // "content_feeds_image" transition name; for example, postId 42 gives userId
            // "42_image".
            if (this.dataManager.isTransitionEnabled()) {
                try {
                    if (cards.getJSONObject(cards.size() - 1).getJSONArray("items").size() > 0) {
                        JSONArray items = cards.getJSONObject(cards.size() - 1).getJSONArray("items");
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            if ("rcd_image_text".equals(item.getString("componentName"))) {
                                JSONArray animViews = new JSONArray();
                                JSONObject animView = new JSONObject();
                                animView.put("userId", item.getString("postId") + "_image");
                                animView.put("transitionName", "content_feeds_image");
                                animViews.add(animView);
                                item.put("animViews", animViews);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A last card without an "items" array throws above and lands here; the cards
                    // are still set below.
                    e.printStackTrace();
                }
            }
            // Cards are handed over only after tagging, so the container receives the added
            // animViews; the loading view is hidden after that.
            this.feedsManager.setCardsFromArray(cards);
            hideLoading();
        }
    }

    @Override
    public void onMoreDataLoaded(JSONArray cards) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, cards});
        } else if (cards != null && cards.size() != 0) {
            // Same tagging as onDataLoaded, but this path ignores dataUpdatesPaused and never
            // hides the loading view.
            if (this.dataManager.isTransitionEnabled()) {
                try {
                    if (cards.getJSONObject(cards.size() - 1).getJSONArray("items").size() > 0) {
                        JSONArray items = cards.getJSONObject(cards.size() - 1).getJSONArray("items");
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            if ("rcd_image_text".equals(item.getString("componentName"))) {
                                JSONArray animViews = new JSONArray();
                                JSONObject animView = new JSONObject();
                                animView.put("userId", item.getString("postId") + "_image");
                                animView.put("transitionName", "content_feeds_image");
                                animViews.add(animView);
                                item.put("animViews", animViews);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.feedsManager.appendCardsFromArray(cards);
        }
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // The empty state covers the list area with an icon and a message, and turns load-more off
        // on both the refresh layout and the container; hideEmptyView does not turn it back on.
        this.errorContainer.setVisibility(View.VISIBLE);
        this.errorContainer.removeAllViews();
        this.errorContainer.addView(ErrorViewFactory.emptyViewWithIcon(this.fragment.getContext(), "一条内容都没有", R.drawable.tag_empty_icon), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.refreshLayout.enableLoadMore(false);
        this.feedsManager.setLoadMoreEnabled(false);
    }

    /**
     * Does the same as hideErrorView, since both states share errorContainer.
     */
    public void hideEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        this.errorContainer.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // The network-error view replaces whatever errorContainer held, and its retry tap calls
        // reload(false) on the data manager.
        this.errorContainer.setVisibility(View.VISIBLE);
        this.errorContainer.removeAllViews();
        this.errorContainer.addView(ErrorViewFactory.networkErrorView(this.fragment.getContext(), new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    TagFeedsPanel.dataManagerOf(TagFeedsPanel.this).reload(false);
                }
            }
        }, ""), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.errorContainer.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished(boolean noMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(noMore)});
            return;
        }
        // The load-more spinner stops one second later, as a posted task, after the load-more
        // switches below have been set.
        this.rootView.postDelayed(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (TagFeedsPanel.refreshLayoutOf(TagFeedsPanel.this) != null) {
                    TagFeedsPanel.refreshLayoutOf(TagFeedsPanel.this).setLoadMore(false);
                }
            }
        }, 1000L);
        // When no more pages exist, an end marker is added and load-more stays off; otherwise both
        // load-more switches are turned back on, undoing the disable done when the page was
        // requested.
        if (noMore) {
            this.feedsManager.addLoadMoreEnd();
            this.refreshLayout.enableLoadMore(false);
            return;
        }
        this.feedsManager.setLoadMoreEnabled(true);
        this.refreshLayout.enableLoadMore(true);
    }

    @Override
    public void scrollToLastItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Shows a network-error cell in the list, stops load-more and its spinner, and then
        // scrolls to the last cell; a tap on that cell is handled in the click listener above.
        this.feedsManager.addNetworkError();
        this.refreshLayout.enableLoadMore(false);
        this.refreshLayout.setLoadMore(false);
        this.recyclerView.scrollToPosition(this.feedsManager.getCells().size() - 1);
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // Clears all three overlays: empty, error and loading.
        hideEmptyView();
        hideErrorView();
        hideLoading();
    }

    public void setFeedsEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else if (this.feedsManager != null) {
            // Calls setLoading with the flag; after release the call does nothing.
            this.feedsManager.setLoading(enabled);
        }
    }

    public void updateKeyword(String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
            return;
        }
        // The loading animation returns and stays until a non-empty onDataLoaded or onRefresh
        // hides it.
        this.dataManager.setKeyword(keyword);
        showLoading();
    }

    private void initLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        this.loadingView = LoadingViewFactory.createLoadingView(this.fragment.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.loadingContainer.addView(this.loadingView);
    }

    private void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
        } else if (this.loadingView != null) {
            this.loadingContainer.setVisibility(View.VISIBLE);
            this.loadingView.playAnimation();
        }
    }

    private void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        } else if (this.loadingView != null) {
            this.loadingView.cancelAnimation();
            this.loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the current feed into a TagGalleryObject, serializes it to JSON under "mediaParam",
     * and navigates with request code 123 from this fragment. Any exception along the way is
     * tracked as a custom event rather than thrown.
     */
    private void openGallery(BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, baseCell});
            return;
        }
        try {
            TagGalleryObject tagGalleryObject = new TagGalleryObject();
            tagGalleryObject.config = new TagGalleryConfig();
            tagGalleryObject.config.bizType = "tagpics";
            // currentIndex and totalNum are taken over all cells of the container, not only the
            // tag_image cells that are added to mediaList.
            tagGalleryObject.config.currentIndex = this.feedsManager.indexOfCell(baseCell);
            tagGalleryObject.config.instanceId = "tag_altas_browser";
            tagGalleryObject.config.totalNum = this.feedsManager.getCells().size();
            tagGalleryObject.config.title = this.params.get("tagName");
            tagGalleryObject.mediaList = new ArrayList<>();
            for (int i = 0; i < this.feedsManager.getCells().size(); i++) {
                BaseCell mediaCell = this.feedsManager.getCells().get(i);
                // Only cells whose b equals "tag_image" become media items, each with its image
                // URL, id, postId, clickUrl and anchors.
                if (mediaCell.b.equals("tag_image")) {
                    TagMediaItem tagMediaItem = new TagMediaItem();
                    tagMediaItem.ext = new TagMediaItemExt();
                    tagMediaItem.type = "pic";
                    tagMediaItem.url = mediaCell.l.getString("image");
                    tagMediaItem.ext.id = mediaCell.l.getString("id");
                    tagMediaItem.ext.postId = mediaCell.l.getString("postId");
                    tagMediaItem.ext.postUrl = mediaCell.l.getString("clickUrl");
                    tagMediaItem.anchors = mediaCell.l.getJSONArray("anchors");
                    tagGalleryObject.mediaList.add(tagMediaItem);
                }
            }
            // The gallery also gets msCode, the data manager's current page and a copy of every
            // request parameter.
            tagGalleryObject.msCode = this.msCode;
            tagGalleryObject.page = this.dataManager.getPage();
            tagGalleryObject.param = new JSONObject();
            tagGalleryObject.param.putAll(this.params);
            Bundle bundle = new Bundle();
            bundle.putString("mediaParam", JSON.toJSONString(tagGalleryObject));
            Nav.from(this.fragment.getContext()).withFragment(this.fragment).withExtras(bundle).forResult(123).toUri("http://m.app.example/home/immersion");
        } catch (Exception e) {
            TrackingUtils.trackCustomEvent("Page_TAG_POST_FEEDS", e.getMessage(), null);
        }
    }

    /**
     * Returns up to three image URLs, the first pic of each "rcd_image_text" cell in list order.
     * The size check comes after each add, so the loop stops once the third URL is in. An
     * exception, such as a cell without pics, ends the scan and returns the URLs gathered so far.
     */
    public JSONArray collectCoverImages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray) ipChange.ipc$dispatch("i.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }
        JSONArray images = new JSONArray();
        try {
            List<BaseCell> cells = this.feedsManager.getCells();
            if (cells != null) {
                for (int i = 0; i < cells.size(); i++) {
                    if (cells.get(i).b.equals("rcd_image_text")) {
                        images.add(cells.get(i).l.getJSONArray("pics").getJSONObject(0).getString("image"));
                    }
                    if (images.size() > 2) {
                        break;
                    }
                }
            }
            return images;
        } catch (Exception e) {
            e.printStackTrace();
            return images;
        }
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        // Removes the follow observer with the same keys used in the constructor, then destroys
        // the container and drops it.
        StateHub.getInstance().removeObserver("follow", "follow", this);
        if (this.feedsManager != null) {
            this.feedsManager.destroy();
        }
        this.feedsManager = null;
    }

    public void removePendingCell() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // Scrolls back to the last clicked cell and then forgets it; with no pending cell nothing
        // happens.
        if (this.pendingCell != null) {
            this.feedsManager.smoothScroll(this.feedsManager.indexOfCell(this.pendingCell), 0, null);
            this.pendingCell = null;
        }
    }

    public void scrollToPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Scrolling is skipped only when the layout manager is a LinearLayoutManager, the position
        // is in the visible range, and its view's local visible rect runs from 0 to the view's
        // full height. A partly clipped item still scrolls: for example, a 300-pixel view whose
        // visible rect ends at 120.
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && position >= ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() && position <= ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()) {
            View findViewByPosition = layoutManager.findViewByPosition(position);
            if (findViewByPosition != null) {
                Rect rect = new Rect();
                findViewByPosition.getLocalVisibleRect(rect);
                // already fully visible, nothing to scroll
                if (rect.top == 0 && rect.bottom == findViewByPosition.getHeight()) {
                    return;
                }
            }
        }
        this.feedsManager.smoothScroll(position, 0, null);
    }

    public void pauseDataUpdates() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            // Cards that arrive through onDataLoaded while this is set are discarded, not queued.
            this.dataUpdatesPaused = true;
        }
    }

    public void resumeDataUpdates() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        } else {
            // Cards dropped while paused are not replayed; only later onDataLoaded calls take
            // effect.
            this.dataUpdatesPaused = false;
        }
    }
}
