/*
 * Builds one topic feed screen. It inflates a layout holding a RecyclerView inside a refresh
 * layout, plus error and loading overlays, and wraps the list in a FeedsContainer that turns JSON
 * arrays into cards and cells. A FeedsDataManager fetches pages and calls back through the
 * FeedsDataCallback methods here, which set, append, insert, update or remove cells and switch
 * between the content, empty, error and loading states. Cell plugins cache the clicked cell's
 * image URL and keep each bound post's like state in sync, refreshing the cell on change. The
 * constructor must finish before loadFirstPage, which registers this view as the callback and
 * sends the first request; pauseLoadMore makes appendFeeds drop results until resumeLoadMore is
 * called.
 */
package com.taobao.homeai.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.m;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.OperationEnum;
import com.taobao.homeai.topic.ui.model.localfeed.FeedModel;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ParamCache;
import app.media.Card;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.ComponentInfo3;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateUpdateListener;

public abstract class TopicFeedsView implements FeedsDataManager.FeedsDataCallback {

    /**
     * Each method here starts by checking this field; when it holds an IpChange the call goes to
     * ipc$dispatch instead of the body, and a method with a result returns what the dispatch
     * returns. Each anonymous listener declares its own field of the same name and follows the
     * same rule.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    private FeedsContainer layoutContainer;
    private RecyclerView recyclerView;
    private HomeTBSwipeRefreshLayout refreshLayout;
    /**
     * One overlay shared by the empty view and the network error view; its children are cleared
     * before either view is added, so only one shows at a time.
     */
    private FrameLayout errorContainer;
    /**
     * Holds the loading animation; startLoadingAnim shows it and stopLoadingAnim hides it.
     */
    private FrameLayout loadingContainer;
    /**
     * Sent as it is with the first-page request in loadFirstPage.
     */
    private HashMap<String, String> extraParams;

    /**
     * Assigned last in the constructor, after the container listeners that use it are built; those
     * listeners read the field only when they fire, not when they are built.
     */
    private FeedsDataManager dataManager;
    private String bizCode;
    private String topicId;

    private String feedType;
    /**
     * Set once by initSourceId and sent as the first argument of requestFeeds.
     */
    private String sourceId;
    private String sourceTag;

    /**
     * Set by the first cell plugin's onClick to the cell that was tapped.
     */
    private BaseCell currentCell;
    /**
     * While true, appendFeeds throws away incoming pages; only pauseLoadMore and resumeLoadMore
     * change it.
     */
    private boolean paused = false;

    private LikeRequestManager likeManager;
    private HPAnimationView loadingAnimView;
    private View rootView;

    /**
     * Added as the last plugin of the FeedsContainer in initFeedsView.
     */
    private ExposurePlugin exposureTracker = new ExposurePlugin();

    /**
     * Returns the manager built at the end of the constructor; register reaches the manager
     * through this getter.
     */
    public FeedsDataManager getDataManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FeedsDataManager) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/ui/d;", new Object[]{this});
        }
        return dataManager;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor adds it to the RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new TopicFeedsScrollListener(this);

    /**
     * The order of steps matters: the views must be looked up before initLoadingAnim adds to
     * loadingContainer and before initFeedsView passes recyclerView to the builder. No data is
     * requested here; that waits for loadFirstPage.
     */
    public TopicFeedsView(Context context, String topicId, String bizCode, String feedType, String sourceTag, HashMap<String, String> extraParams) {
        this.context = context;
        this.bizCode = bizCode;
        this.feedType = feedType;
        this.extraParams = extraParams;
        this.sourceTag = sourceTag;
        this.likeManager = new LikeRequestManager(context);
        this.topicId = topicId;

        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_topic_post_feeds, null, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // With no item animator, refreshCell and card inserts redraw rows at once, with no change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        errorContainer = (FrameLayout) rootView.findViewById(R.id.error_view);
        loadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_container);

        // Paging runs only through the load-more footer; pull to refresh stays off for this
        // screen.
        refreshLayout.enableLoadMore(true);
        refreshLayout.enablePullRefresh(false);

        initLoadingAnim();
        // The loading overlay stays up from construction until appendFeeds gets a non-empty page,
        // resetLoadingState runs, or the error view's retry restarts it.
        startLoadingAnim();
        initSourceId();
        initFeedsView();
        dataManager = new FeedsDataManager();
    }

    /**
     * Gives sourceId a fixed value, used later by loadFirstPage.
     */
    private void initSourceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else {
            sourceId = "2019091201";
        }
    }

    /**
     * Builds the FeedsContainer for recyclerView with the release, error, click and cell plugins,
     * and adds exposureTracker last.
     */
    private void initFeedsView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else {
            // The release callback turns off the container's load-more before asking for the next
            // page, so the callback cannot start another load until updateLoadMoreState turns
            // load-more back on for a page that is not the last.
            layoutContainer = new FeedsContainer.Builder(context, bizCode).setListener(new LiquidReleasable() { //设置列表的复位监听器
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void release() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            } else {
                                layoutContainer.setLoadMoreEnabled(false);
                                dataManager.loadMore();
                            }
                        }
                    })
                    .setDataProcessor(new LiquidErrorCallback() { //设置回调监听器(目前没有使用)
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onError(int code, String message, Map<String, Object> args) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V", new Object[]{this, new Integer(code), message, args});
                            }
                        }
                    })
                    .setClickListener(new ClickListenerHolder.ClickListener() { //设置Cell点击事件监听器
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(@NonNull View v, @NonNull Object[] args, @Nullable BaseCell cell) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, v, args, cell});
                            } else {
                                // A click with no arguments is ignored, even on the network-error
                                // cell.
                                if (args == null || args.length == 0) {
                                    return;
                                }
                                // The retry first re-enables the footer and shows its spinner,
                                // then removes the error row before loadMore; after that, handling
                                // goes on with args[0] like any other click.
                                if (cell != null && "feedsNetworkErrorView".equals(cell.c)) { //如果是FeedsNetworkErrorView，则重新加载
                                    refreshLayout.enableLoadMore(true);
                                    refreshLayout.setLoadMore(true);
                                    layoutContainer.removeNetworkError();
                                    dataManager.loadMore();
                                }
                                // args[0] is the action name; for "topic_feed_more", args[2] is
                                // the post id, args[3] the track URL and, when hasOperationType is
                                // true, args[6] the operation type as a string.
                                String actionType = (String) args[0];
                                if ("topic_feed_more".equalsIgnoreCase(actionType)) {
                                    String postId = (String) args[2];
                                    String trackUrl = (String) args[3];
                                    if (hasOperationType()) { //需要传operationType
                                        // If args[6] does not parse, the value stays -1 and is
                                        // still passed to getEnumByType; for example "3" gives 3
                                        // and "abc" gives -1.
                                        int operationType = -1;
                                        try {
                                            operationType = Integer.parseInt((String) args[6]);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        // Each "more" click builds a new TopicOperateEventHandler
                                        // and passes this view to it along with the topic, source
                                        // tag and track URL.
                                        new TopicOperateEventHandler(context, topicId, sourceTag, trackUrl, TopicFeedsView.this).showOperateMenu(postId, OperationEnum.getEnumByType(operationType));
                                    } else {
                                        new TopicOperateEventHandler(context, topicId, sourceTag, trackUrl, TopicFeedsView.this).showMenu(postId);
                                    }
                                } else if ("ugc_feed_publish".equalsIgnoreCase(actionType)) {
                                    // A click on a post still being published only shows a short
                                    // toast; nothing is loaded.
                                    CustomToast.makeText(context, "正在发布，马上就好", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    })
                    .setRecyclerView(recyclerView) //设置列表的容器
                    .addPlugin(new CellListener() { //给Card设置监听器
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onExpose(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }

                        public void onHide(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }

                        public void onShow(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }

                        @Override
                        public void onClick(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            } else {
                                // The image with the "content_feeds_image" tag is the same view
                                // that addPostFeeds names in animViews; its loading URL is stored
                                // in ParamCache under "imageUrl" so other code can read it after
                                // the click.
                                View imageView = view.findViewWithTag("content_feeds_image");
                                if (imageView != null && imageView instanceof TUrlImageView) {
                                    String imageUrl = ((TUrlImageView) imageView).getLoadingUrl();
                                    ParamCache.getInstance().put("imageUrl", imageUrl);
                                }
                                // Stored after the image URL is cached, whether or not an image
                                // was found.
                                currentCell = cell;
                            }
                        }
                    })
                    .addPlugin(new CellListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onExpose(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }

                        @Override
                        public void onBind(final BaseCell cell) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell});
                            } else {
                                try {
                                    if (cell.l != null && cell.l.containsKey("contentTypeName")) {
                                        String type = cell.l.getString("contentTypeName");
                                        LikeRequestManager.subscribeLike(cell.l.getString("postId"), type, new StateUpdateListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void onStateUpdate(String event, Object data) {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange instanceof IpChange) {
                                                    ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, event, data});
                                                } else if (PraiseEventHandler.syncPraiseState(cell)) {
                                                    try {
                                                        layoutContainer.refreshCell(cell);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }

                        public void onShow(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }

                        @Override
                        public void onClick(BaseCell cell, View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                            }
                        }
                    })
                    .addPlugin(exposureTracker)
                    .build();
        }
    }

    public View getRootView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    /**
     * Returns false here, so a "more" click uses showMenu; a subclass that returns true instead
     * has args[6] parsed into an OperationEnum and opens showOperateMenu.
     */
    public boolean hasOperationType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * The callback is set before the request so that the manager's responses reach this view's
     * FeedsDataCallback methods.
     */
    public void loadFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            dataManager.setCallback(this);
            dataManager.requestFeeds(sourceId, bizCode, feedType, extraParams);
        }
    }

    @Override
    public void appendFeeds(JSONArray feeds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, feeds});
        } else if (paused || feeds == null || feeds.size() == 0) {
        } else {
            layoutContainer.setCardsFromArray(feeds);
            stopLoadingAnim();
        }
    }

    @Override
    public void addPostFeeds(JSONArray feeds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, feeds});
            return;
        }
        if (null == feeds || feeds.size() == 0) {
            return;
        }
        if (dataManager.shouldAddAnimViews()) {
            try {
                // Only the last element of the batch gets this step; earlier cards in the same
                // batch keep their items as they are. Any exception here, such as a missing
                // "items" array, is printed, and the cards are still appended.
                JSONArray items = feeds.getJSONObject(feeds.size() - 1).getJSONArray("items");
                if (items.size() > 0) {
                    JSONArray items_ = feeds.getJSONObject(feeds.size() - 1).getJSONArray("items");
                    for (int position = 0; position < items_.size(); position++) {
                        JSONObject temp = items_.getJSONObject(position);
                        JSONArray animViews = new JSONArray();
                        JSONObject animObj = new JSONObject();
                        animObj.put("userId", temp.getString("postId") + "_image");
                        animObj.put("transitionName", "content_feeds_image");
                        animViews.add(animObj);
                        temp.put("animViews", animViews);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        layoutContainer.appendCardsFromArray(feeds);
    }

    @Override
    public void updateFeed(String localId, final String postId, JSONObject feed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, localId, postId, feed});
        } else if (layoutContainer == null || context == null) {
            m.c("TopicFeeds", "====updataFeed mLayoutContainer is null");
        } else {
            List<BaseCell> list = layoutContainer.getCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    if (TextUtils.equals(localId, cell.l.getString("localId"))) {
                        JSONArray pics_old = cell.l.getJSONArray("pics");
                        JSONArray pics_new = feed.getJSONArray("pics");
                        try {
                            if (pics_old.size() == pics_new.size()) {
                                for (int i = 0; i < pics_new.size(); i++) {
                                    JSONObject item = (JSONObject) pics_new.get(i);
                                    item.put("originImageUrl", ((JSONObject) pics_old.get(i)).getString("image"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This replaces the cell's whole data object, not just some fields, so any
                        // key that is absent from feed is gone afterwards.
                        cell.l = feed;
                        layoutContainer.refreshCell(cell);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean insertFeed(boolean refreshBeforePost, FeedModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ZLcom/taobao/homeai/topic/ui/model/localfeed/FeedModel;)Z", new Object[]{this, new Boolean(refreshBeforePost), model})).booleanValue();
        }
        if (layoutContainer != null) {
            List<BaseCell> list = layoutContainer.getCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    String postId = cell.l.getString("postId");
                    String localId = cell.l.getString("localId");
                    if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(model.postId)) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(localId) && localId.equalsIgnoreCase(model.localId)) {
                        return false;
                    }
                }
            }
            // Builds a one-column card holding a single "ihf_single_feed" cell whose data is the
            // model turned to JSON. The card id is the current time in milliseconds, so two
            // inserts within the same millisecond share an id.
            List<ComponentInfo3> componentInfos = new ArrayList<>();
            ComponentInfo3 componentInfo = layoutContainer.createDinamicXCard("ihf_single_feed", 1L, "");
            componentInfos.add(componentInfo);
            Card card = layoutContainer.createContainerCard("oneColumn", String.valueOf(System.currentTimeMillis()), componentInfos);
            BaseCell cell = layoutContainer.createCell(card, model.id, componentInfo);
            cell.l = (JSONObject) JSONObject.toJSON(model);
            card.b(java.util.Collections.singletonList(cell));

            // When there are no cells yet, the load-more end footer is added before the new card.
            if (list == null || list.isEmpty()) {
                layoutContainer.addLoadMoreEnd();
            }

            // A feed inserted at the top also scrolls the list to position 0; otherwise the card
            // goes after the last existing card, or becomes the only card.
            if (refreshBeforePost) { //直接把feed插入到第一个位置
                layoutContainer.insertCard(0, card);
                recyclerView.scrollToPosition(0);
            } else {
                if (layoutContainer.getCards().size() == 0) {
                    //原始内容是空，则第一次插入feed
                    List<Card> cards = new ArrayList<>();
                    cards.add(card);
                    layoutContainer.setCards(cards);
                } else {
                    layoutContainer.insertCard(layoutContainer.getCards().size(), card);
                }
            }
            // The error or empty overlay is hidden so the new post shows even when the list was
            // showing the empty view.
            hideErrorView();

            // Other screens listening for "action_new_publish" through LocalBroadcastManager are
            // told about the new post; this happens only when the insert succeeded.
            Intent intent = new Intent("action_new_publish");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return true;
        } else {
            m.c("TopicFeeds", "====insertFeed mLayoutContainer is null");
            return false;
        }
    }

    @Override
    public void removeFeed(String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, postId});
        } else if (layoutContainer == null) {
            m.c("TopicFeeds", "====removeFeed mLayoutContainer is null");
        } else {
            List<BaseCell> list = layoutContainer.getCells();
            if (list != null) {
                for (BaseCell cell : list) {
                    String postId_temp = cell.l.getString("postId");
                    if (!TextUtils.isEmpty(postId_temp) && postId_temp.equalsIgnoreCase(postId)) {
                        // The count is taken before removal. For example, with 2 cells, removing
                        // one switches to the empty view first; with 3 cells, the cell is only
                        // removed.
                        if (list.size() <= 2) {
                            showEmptyView(); //如果数据只有2个，则显示空数据
                        }
                        layoutContainer.removeCell(cell);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            layoutContainer.setCardsFromArray(new JSONArray());
            errorContainer.setVisibility(View.VISIBLE);
            errorContainer.removeAllViews();
            TBErrorView emptyView = ErrorViewFactory.emptyViewWithIcon(context, "一条内容都没有", R.drawable.topic_empty_icon);
            errorContainer.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            refreshLayout.enableLoadMore(false);
            layoutContainer.setLoadMoreEnabled(false);
        }
    }

    /**
     * Has the same two visibility changes as showContentView; insertFeed and resetLoadingState
     * call it.
     */
    public void hideErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        errorContainer.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            layoutContainer.setCardsFromArray(new JSONArray());
            errorContainer.setVisibility(View.VISIBLE);
            errorContainer.removeAllViews();
            TBErrorView error = ErrorViewFactory.networkErrorView(context, new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    startLoadingAnim();
                    TopicFeedsView.this.showContentView();

                    dataManager.reload(false);
                }
            }, "");
            errorContainer.addView(error, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            errorContainer.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateLoadMoreState(boolean isEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isEnd)});
            return;
        }
        refreshLayout.setLoadMore(false);
        if (isEnd) {
            layoutContainer.addLoadMoreEnd();
            refreshLayout.enableLoadMore(false);
        } else {
            layoutContainer.setLoadMoreEnabled(true);
            refreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void scrollToLastItem() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            layoutContainer.addNetworkError();
            refreshLayout.enableLoadMore(false);
            refreshLayout.setLoadMore(false);
            recyclerView.scrollToPosition(layoutContainer.getCells().size() - 1);
        }
    }

    @Override
    public void resetLoadingState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            hideErrorView();
            showContentView();
            stopLoadingAnim();
        }
    }

    @Override
    public void updateOperation(String postId, OperationEnum operation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/topic/common/OperationEnum;)V", new Object[]{this, postId, operation});
        } else {
            for (BaseCell cell : layoutContainer.getCells()) {
                if (cell.l != null && TextUtils.equals(postId, cell.l.getString("postId"))) {
                    // Un-recommending a post on the "topic_recomment" feed removes its cell, using
                    // the same two-cell empty-view rule as removeFeed.
                    if (operation == OperationEnum.UN_RECOMMEND && "topic_recomment".equalsIgnoreCase(feedType)) {
                        if (layoutContainer.getCells().size() <= 2) {
                            showEmptyView();
                        }
                        layoutContainer.removeCell(cell); //从"推荐"TAB中的feed，取消推荐后，直接移除该feed
                        Intent intent = new Intent("action_refresh_all_feed");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent); //通知"全部"TAB刷新数据
                    } else {
                        // On other feeds, RECOMMEND and UN_RECOMMEND also send the post id and the
                        // operation type as a string. For example, a type of 2 is sent as "2".
                        if (operation == OperationEnum.RECOMMEND || operation == OperationEnum.UN_RECOMMEND) { //推荐，取消推荐
                            Intent intent = new Intent("action_refresh_rec_feed");
                            intent.putExtra("feedIds", postId);
                            intent.putExtra("feedOperation", operation.type + "");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent); //通知"推荐"TAB刷新数据
                        }

                        //更新cell的运营操作类型和名称
                        cell.l.put("groupPostOperation", String.valueOf(operation.type));
                        cell.l.put("groupPostOperationName", operation.name);
                        layoutContainer.refreshCell(cell);
                    }
                }
            }
        }
    }

    /**
     * Creates the loading view once and adds it to loadingContainer; start and stop do nothing if
     * it was never created.
     */
    private void initLoadingAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
        } else {
            loadingAnimView = LoadingViewFactory.createLoadingView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            loadingContainer.addView(loadingAnimView);
        }
    }

    private void startLoadingAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
        } else if (loadingAnimView != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingAnimView.playAnimation();
        }
    }

    private void stopLoadingAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        } else if (loadingAnimView != null) {
            loadingAnimView.cancelAnimation();
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the flag to the container's setLoading and changes nothing else in this view.
     */
    public void setFeedsEnabled(boolean enabled)

    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            layoutContainer.setLoading(enabled);
        }
    }

    /**
     * Registers this view with registerCallback on the manager, which is a different call from the
     * setCallback in loadFirstPage.
     */
    public void register()

    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            getDataManager().registerCallback(this);
        }
    }

    /**
     * Only appendFeeds checks the flag; inserts, updates, removals and addPostFeeds still apply
     * while paused.
     */
    public void pauseLoadMore()

    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            paused = true;
        }
    }

    /**
     * Pages dropped while paused are not replayed; only later appendFeeds calls take effect.
     */
    public void resumeLoadMore()

    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        } else {
            paused = false;
        }
    }
}
