/*
 * Builds and runs the post feed for one group: the constructor inflates the layout, sets up the
 * list with its scroll listener and auto load-more, shows the loading animation, builds the
 * FeedsContainer with its plugins and click handling, and listens for local "FeedOpt" broadcasts.
 * loadData then initialises the DataHandler and attaches this object as its FeedsView. The
 * FeedsView callbacks below (setFeeds, appendFeeds, showEmptyView, showNetworkError,
 * setLoadMoreState) fill and update the container. Post operations from menus, BottomPanel events
 * from StateHub and FeedOpt broadcasts find cells by postId, update or remove them, and send local
 * refresh broadcasts to the other feeds. release and detach each undo a different half of the
 * setup.
 */
package com.taobao.homeai.topic.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.l;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.FeedPublishHandler;
import app.media.FeedsContainer;
import app.media.GroupUtils;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.PublishTrack;
import app.media.PublishTrackManager;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.core.ParamCache;

public abstract class GroupFeeds implements DataHandler.FeedsView {

    private FrameLayout errorContainer;
    private FrameLayout loadingContainer;
    private Context context;
    private View rootView;
    private FeedsContainer layoutContainer;
    private TPRecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Gets a top offset in initLayoutContainer and is attached to the container after a delay in
     * setFeeds and setRefreshEnabled.
     */
    private HomeVideoPlugin feedPlugin = new HomeVideoPlugin();
    private ExposurePlugin liquidPlugin = new ExposurePlugin();
    private CommentStatePlugin liquidExtPlugin;
    /**
     * Attached to the container at the end of initLayoutContainer and detached in detach.
     */
    private CompositeInteractHandler cellManager = new CompositeInteractHandler();
    private DataHandler dataManager;
    private String liquidScene;
    /**
     * Set once by initVersion and passed both to DataHandler.init and to the publish handler's
     * request params.
     */
    private String version;
    private String feedType;
    private HPAnimationView loadingAnimView;
    private String source;
    private String groupId;
    /**
     * The caller's map itself; the constructor writes "liquidName" into it, so the caller sees
     * that entry too.
     */
    private HashMap<String, String> params;
    /**
     * Starts true and gates showGroupGuide.
     */
    private boolean showWelcome = true;
    /**
     * Read from params at construction; setFeeds uses it to pick which locally published post to
     * splice into a "topic_total" feed.
     */
    private String localPostId;
    private DecimalFormat decimalFormat = new DecimalFormat("#.###");

    /**
     * params must be non-null, since the constructor writes into it before doing anything else.
     */
    public GroupFeeds(Context context, String source, String scene, String type, String groupId, HashMap<String, String> params) {
        this.context = context;
        this.liquidScene = scene;
        this.feedType = type;
        this.params = params;
        this.params.put("liquidName", "type_group_feeds");
        this.groupId = groupId;
        this.source = source;
        this.localPostId = params.get("localPostId");
        String message = "mLocalPostId: " + localPostId;
        // Kept in a field so release can remove this same instance from the list.
        scrollListener = new ScrollListener(this);

        rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_topic_post_feeds, null, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // A null item animator turns off the list's default add, remove and change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        // The data manager is fetched when load-more fires rather than captured here, because
        // dataManager is only assigned on the constructor's last line.
        recyclerView.enableAutoLoadMore(this.context, new TPRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getDataManager().loadMore();
            }
        });
        errorContainer = rootView.findViewById(R.id.error_view);
        loadingContainer = rootView.findViewById(R.id.loading_container);
        // Must run before showLoading, which does nothing while loadingAnimView is still null.
        initLoadingView();
        showLoading();
        initVersion();
        // Needs recyclerView and context set above, because the builder is handed the list and the
        // plugins are created with the context.
        initLayoutContainer();
        // Registered here and unregistered only in detach.
        registerFeedOptReceiver(true);
        // Created without data; nothing is fetched until loadData calls init and attachView.
        dataManager = new DataHandler();
    }

    public DataHandler getDataManager() {
        return dataManager;
    }

    /**
     * A fixed value, the same on every instance.
     */
    private void initVersion() {
        version = "2020041301";
    }

    private void initLayoutContainer() {
        feedPlugin.setTopOffset(113);

        // Kept in a field so detach can unregister it with the same context.
        liquidExtPlugin = new CommentStatePlugin(context);

        layoutContainer = new FeedsContainer.Builder(context, liquidScene)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        layoutContainer.setLoadMoreEnabled(false);
                        dataManager.loadMore();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg, Map<String, Object> args) {
                        String message = "onError: code is : " + errorCode + " msg is : " + msg;
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
                        if (params == null || params.length == 0) {
                            return;
                        }

                        // A tap on the network error cell removes it and retries load-more; the
                        // type checks below still run for the same tap.
                        if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            layoutContainer.removeNetworkError();
                            dataManager.loadMore();
                        }

                        String type = (String) params[0];
                        if ("topic_feed_more".equalsIgnoreCase(type)) {
                            UtTrackUtils.trackExposure((JSONObject) params[1]);
                            String postId = (String) params[2];
                            String spmB = (String) params[3];
                            // isAdminMode is false in this class, so this plain menu is shown
                            // unless a subclass overrides it.
                            if (!isAdminMode()) {
                                new GroupOperateEventHandler(context, source, groupId, spmB, GroupFeeds.this).showMenu(postId, cell.l);
                            } else {
                                int groupOperationType = -1;
                                try {
                                    // A non-numeric value is logged and leaves -1, which is then
                                    // passed to OperationEnum.getEnumByType.
                                    groupOperationType = Integer.parseInt((String) params[6]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                new GroupOperateEventHandler(context, source, groupId, spmB, GroupFeeds.this)
                                        .showOperationMenu(postId, cell.l, OperationEnum.getEnumByType(groupOperationType));
                            }
                        } else if ("ugc_feed_publish".equalsIgnoreCase(type)) {
                            //正在发布，请稍后
                            HomeToast.makeTextWithDuration(context, "正在发布，马上就好", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setRecyclerView(recyclerView)
                .addPlugin(new CellListener() {
                    @Override
                    public void onBind(BaseCell baseCell) {

                    }
                    @Override
                    public void onUnbind(BaseCell baseCell, View view) {

                    }
                    @Override
                    public void onExpose(BaseCell baseCell, View view) {

                    }
                    @Override
                    public void onClick(BaseCell baseCell, View view) {
                        // The tag matches the transitionName that appendFeeds writes into
                        // animViews. The image URL being loaded is kept under "imageUrl" in
                        // ParamCache.
                        View imageView = view.findViewWithTag("content_feeds_image");
                        if (imageView != null && imageView instanceof TUrlImageView) {
                            String url = ((TUrlImageView) imageView).getLoadingUrl();
                            ParamCache.getInstance().put("imageUrl", url);
                        }
                    }
                })
                .addPlugin(liquidPlugin)
                .addPlugin(feedPlugin)
                .addPlugin(liquidExtPlugin)
                .build();

        // The StateHub listeners below all share one listener object; release must unregister the
        // same five actions, or the hub keeps a reference to this feed.
        cellManager.attach(layoutContainer);
        StateHub.getInstance().registerListener("BottomPanel", "elite", bottomPanelListener);
        StateHub.getInstance().registerListener("BottomPanel", "unElite", bottomPanelListener);
        StateHub.getInstance().registerListener("BottomPanel", "hide", bottomPanelListener);
        StateHub.getInstance().registerListener("BottomPanel", "unhide", bottomPanelListener);
        StateHub.getInstance().registerListener("BottomPanel", "delete", bottomPanelListener);
    }

    public View getRootView() {
        return rootView;
    }

    public FeedsContainer getLayoutContainer() {
        return layoutContainer;
    }

    /**
     * init receives the fixed version, scene, type and params before this object is attached as
     * the view.
     */
    public void loadData() {
        dataManager.init(version, liquidScene, feedType, params);
        dataManager.attachView(this);
    }

    /**
     * Creates a publish handler bound to this group and container and adds its publisher as a
     * container plugin; each call adds another one.
     */
    public void requestFeeds() {
        FeedPublishHandler publishHandler = new FeedPublishHandler(groupId, layoutContainer);
        publishHandler.setListener(new FeedPublishHandler.FeedUpdateListener() {
            @Override
            public boolean onFeedAdded(boolean toUp, JSONObject data) {
                // A newly published feed hides any empty or error view that was showing.
                hideError();
                return true;
            }

            @Override
            public boolean removeFeed(String feedId) {
                if (getLayoutContainer() != null) {
                    // Shows the empty view once removing a published feed leaves the container
                    // with no cells.
                    if (getLayoutContainer().getCells() == null || getLayoutContainer().getCells().size() == 0) {
                        showEmptyView();
                    }
                }
                return true;
            }

            @Override
            public void onFeedsLoaded(JSONArray feeds) {
                hideError();
                // A full reload goes through setFeeds, so the local-post splicing below applies,
                // and then the list returns to the top.
                setFeeds(feeds);
                getLayoutContainer().scrollToTop();
            }

            @Override
            public void refresh() {
                hideError();
            }
        });
        publishHandler.setRequestParams(version, params);
        layoutContainer.addPlugin(publishHandler.getPublisher());
    }

    @Override
    public void setFeeds(JSONArray feeds) {
        // Null or empty input leaves the current cards and the loading view as they are.
        if (feeds == null || feeds.size() == 0) {
            return;
        }

        //将本地可能未接口化的数据拼接到feeds中
        if ("topic_total".equals(feedType)) {
            try {

                List<PublishTrack> tracks = PublishTrackManager.getInstance().getTracks();
                for (PublishTrack track : tracks) {

                    String postId = track.getTaskId();
                    // Both ids must be non-empty and equal, so with no localPostId in params
                    // nothing is spliced.
                    if (!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(localPostId) && postId.equals(localPostId)) {
                        JSONObject item = track.appendData(null);
                        String componentName = item.getString("componentName");
                        // Single and image post components are rewritten into a grid image feed
                        // and given the layout fields that component reads.
                        if ("ihf_single_feed".equals(componentName) || "detail_feed_image_post".equals(componentName)) {
                            item.put("componentName", "grid_image_feed");
                            JSONObject firstImage = item.getJSONArray("pics").getJSONObject(0);
                            String firstImageWidth = firstImage.getString("width");
                            String firstImageHeight = firstImage.getString("height");
                            // The ratio is clamped by calculateAspectRatio: a 1200x900 first image
                            // gives 1.333, so firstImageIsWide becomes "true".
                            double firstImageRatio = calculateAspectRatio(firstImageWidth, firstImageHeight);
                            item.put("firstImageRatio", firstImageRatio);
                            item.put("firstImageIsWide", String.valueOf(firstImageRatio > 1));
                            item.put("imageColumnCount", 3);
                            // Three columns, so rows = ceil(pics / 3); for example 4 pictures give
                            // ceil(1.33) = 2 rows and 3 pictures give 1.
                            double imageRowCount = Math.ceil((float)item.getJSONArray("pics").size()/3);
                            item.put("imageRowCount", imageRowCount);
                            item.put("scene", "group_feeds");

                            JSONArray topicArray = item.getJSONArray("topicVOS");
                            boolean showGroupScroll = topicArray != null && topicArray.size() > 0;
                            item.put("showGroupScroll", showGroupScroll);
                            if (showGroupScroll) {
                                // The first topic's title and nativeActionUrl are copied under the
                                // topicName and topicUrl keys.
                                topicArray.getJSONObject(0).put("topicName", topicArray.getJSONObject(0).getString("title"));
                                topicArray.getJSONObject(0).put("topicUrl", topicArray.getJSONObject(0).getString("nativeActionUrl"));
                            }

                        }
                        // The item is inserted whether or not its component was rewritten.
                        feeds.getJSONObject(0).getJSONArray("items").add(0, item);
                    }
                }

            } catch (Exception e) {

            }

        }

        // Replaces every card, then removes the loading view.
        layoutContainer.setCardsFromArray(feeds);
        hideLoading();
        // The video plugin is attached to the container 500 ms after the cards are set; the check
        // guards against a container nulled by release in the meantime.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedPlugin != null && getLayoutContainer() != null) {
                    feedPlugin.attachService(getLayoutContainer());
                }
            }
        }, 500);
    }

    @Override
    public void appendFeeds(JSONArray feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }

        // When animation is on, only the items of the last card in this page are tagged for a
        // shared-element transition.
        if (dataManager.isAnimEnabled()) {
            try {

                if (feeds.getJSONObject(feeds.size() - 1).getJSONArray("items").size() > 0) {

                    JSONArray items = feeds.getJSONObject(feeds.size() - 1).getJSONArray("items");
                    for (int i = 0; i<items.size(); i++) {

                        JSONObject item = items.getJSONObject(i);
                        JSONArray animViews = new JSONArray();
                        JSONObject view = new JSONObject();
                        // The id is the postId plus "_image", so post "42" gives "42_image"; the
                        // transition name is the tag that the click plugin looks up.
                        view.put("userId", item.getString("postId") + "_image");
                        view.put("transitionName", "content_feeds_image");
                        animViews.add(view);
                        item.put("animViews", animViews);

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        layoutContainer.appendCardsFromArray(feeds);
    }

    @Override
    public void removeFeed(String feedId) {
        // Guards against calls that arrive after release has nulled the container.
        if (layoutContainer == null) {
            l.c("GroupFeeds", "====removeFeed mLayoutContainer is null");
            return;
        }
        List<BaseCell> cells = layoutContainer.getCells();
        if (cells != null) {
            for (BaseCell cell : cells) {
                String postId = cell.l.getString("postId");
                // The postId match ignores case, and only the first matching cell is handled.
                if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(feedId)) {
                    // With two or fewer cells, removing one leaves at most one, so the empty view
                    // is shown first; note that it also clears all cards.
                    if (cells.size() <= 2) {
                        showEmptyView();
                    }
                    layoutContainer.refreshCell(cell);
                    break;
                }
            }
        }
    }

    @Override
    public void showEmptyView() {
        // Clears every card before showing the empty view, so the list behind it is blank.
        layoutContainer.setCardsFromArray(new JSONArray());
        errorContainer.setVisibility(View.VISIBLE);
        // Earlier empty or error views are removed so only one child is shown at a time.
        errorContainer.removeAllViews();
        TBErrorView emptyView = ErrorViewFactory.emptyViewWithIcon(context, "一条内容都没有", R.drawable.ihome_topic_empty_icon);
        errorContainer.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void hideError() {
        // Only hides the container; its child view stays until the next show call replaces it.
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        layoutContainer.setCardsFromArray(new JSONArray());
        errorContainer.setVisibility(View.VISIBLE);
        errorContainer.removeAllViews();
        // The retry button shows loading, hides this view and reloads through the data manager
        // with false.
        TBErrorView networkErrorView = ErrorViewFactory.networkErrorView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                hideErrorView();
                getDataManager().reload(false);
            }
        }, "");

        errorContainer.addView(networkErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Also marks the list's load-more footer as failed.
        recyclerView.loadMoreOnFail();
    }

    @Override
    public void hideErrorView() {
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void setLoadMoreState(boolean hasMore) {
        // hasMore true maps to loadMoreOnSuccessWithOutMore and false to
        // loadMoreOnSuccessWithMore.
        if (hasMore) {
            if (layoutContainer.getCells() != null && layoutContainer.getCells().size() == 1) {
                BaseCell firstCell = layoutContainer.getCells().get(0);
                // When the only cell's b equals one of the two admin blank components, false is
                // passed to the footer call.
                if ("group_admin_blank".equalsIgnoreCase(firstCell.b) || "group_admin_rcd_blank".equalsIgnoreCase(firstCell.b)) {
                    recyclerView.loadMoreOnSuccessWithOutMore(false);
                } else {
                    recyclerView.loadMoreOnSuccessWithOutMore();
                }
            } else {
                recyclerView.loadMoreOnSuccessWithOutMore();
            }
        } else {
            recyclerView.loadMoreOnSuccessWithMore();
        }
    }

    @Override
    public void showLoadMoreError() {
        recyclerView.loadMoreOnFail();
    }

    @Override
    public void resetState() {
        hideError();
        hideErrorView();
        hideLoading();
    }

    @Override
    public void showGroupGuide(JSONObject welcomeArgs) {
        // The guide modal opens only when this flag is set, welcomeArgs has showRecommendWelcome
        // true, and GroupUtils allows it for this group.
        if (showWelcome) {
            if (welcomeArgs != null && welcomeArgs.getBooleanValue("showRecommendWelcome")) {
                if (GroupUtils.shouldShowPublishGuide(groupId)) {
                    // AppConfig.isPreEnv chooses between the pre-release and the production guide
                    // page.
                    if (AppConfig.isPreEnv) {
                        GroupUtils.showGuideModal(context,
                                "https://market-pre.example/pages/group-guide-modal?type=highlight");
                    } else {
                        GroupUtils.showGuideModal(context,
                                "https://market.example/pages/group-guide-modal?&type=highlight");
                    }
                }
            }
        } else {
            showWelcome = false;
        }
    }

    /**
     * Every cell whose postId equals the given one exactly is handled, with no early exit.
     */
    @Override
    public void updatePostOperation(String postId, OperationEnum operation) {
        List<BaseCell> cells = layoutContainer.getCells();
        for (BaseCell cell : cells) {
            if (cell.l != null && TextUtils.equals(postId, cell.l.getString("postId"))) {
                // Un-recommending inside the recommended feed refreshes the cell in place and
                // tells all other feeds to refresh.
                if (operation == OperationEnum.UN_RECOMMEND && "topic_recomment".equalsIgnoreCase(feedType)) {
                    if (layoutContainer.getCells().size() <= 2) {
                        showEmptyView();
                    }
                    layoutContainer.refreshCell(cell);
                    //刷新其他
                    Intent intent = new Intent("action_refresh_all_feed");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if (operation == OperationEnum.RECOMMEND || operation == OperationEnum.UN_RECOMMEND) {
                    //刷新推荐内容
                    Intent intent = new Intent("action_refresh_rec_feed");
                    intent.putExtra("feedIds", postId);
                    intent.putExtra("feedOperation", ""+ operation.type);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // These stamped fields are read back in buildRecentPostsArray to leave out
                    // some posts.
                    cell.l.put("groupPostOperation", String.valueOf(operation.type));
                    cell.l.put("groupPostOperationName", operation.name);
                    layoutContainer.removeCell(cell);
                } else if (operation == OperationEnum.HIDE) {
                    if (layoutContainer.getCells().size() <= 2) {
                        showEmptyView();
                    }
                    layoutContainer.refreshCell(cell);
                    //刷新其他
                    Intent intent = new Intent("action_refresh_all_feed");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    cell.l.put("groupPostOperation", String.valueOf(operation.type));
                    cell.l.put("groupPostOperationName", operation.name);
                    layoutContainer.removeCell(cell);
                }

            }

        }
    }

    /**
     * The animation view is added to loadingContainer; showLoading and hideLoading work only after
     * this has run.
     */
    private void initLoadingView() {
        loadingAnimView = LoadingViewFactory.createLoadingView(context);
        FrameLayout.LayoutParams refreshParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        refreshParams.gravity = Gravity.CENTER;

        loadingContainer.addView(loadingAnimView);
    }

    private void showLoading() {
        if (loadingAnimView != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingAnimView.playAnimation();
        }
    }

    private void hideLoading() {
        if (loadingAnimView != null) {
            loadingAnimView.cancelAnimation();
            loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false in this class; when an override returns true, the "more" button opens the
     * operation menu with the post's current operation.
     */
    public boolean isAdminMode() {
        return false;
    }

    /**
     * Does nothing once release has nulled the container.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (layoutContainer != null) {
            layoutContainer.setLoading(enabled);
            if (enabled) {
                // When enabled, the video plugin is re-attached 200 ms later, after the same null
                // checks as in setFeeds.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getLayoutContainer() != null && feedPlugin != null) {
                            feedPlugin.attachService(getLayoutContainer());
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Leaves the data manager, cell manager, FeedOpt receiver and comment plugin attached; detach
     * handles those.
     */
    public void release() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        if (layoutContainer != null) {
            layoutContainer.destroy();
        }
        // Nulled so the guarded methods and the delayed runnables skip their work after release.
        layoutContainer = null;
        StateHub.getInstance().unregisterListener("BottomPanel", "elite", bottomPanelListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "unElite", bottomPanelListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "hide", bottomPanelListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "unhide", bottomPanelListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "delete", bottomPanelListener);
    }

    /**
     * Must be called with the same context, because the receiver and comment plugin are
     * unregistered against it.
     */
    public void detach() {
        getDataManager().detachView(this);
        cellManager.detach();
        registerFeedOptReceiver(false);

        if (liquidExtPlugin != null) {
            liquidExtPlugin.unregister(context);
            // Nulled so that a second detach does not unregister the plugin again.
            liquidExtPlugin = null;
        }
    }

    /**
     * Only REMOVE operations on the "FeedOpt" action are handled, by passing the feed id to
     * removeFeed; every other type is ignored.
     */
    private BroadcastReceiver feedOptReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "FeedOpt")) {
                try {
                    String type = intent.getStringExtra("type");
                    String feedId = intent.getStringExtra("feedId");
                    if (TextUtils.equals(type, FeedOptBroadcast.TypeEnum.REMOVE.type)) {
                        removeFeed(feedId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Adds or removes the receiver on the app's LocalBroadcastManager, so only broadcasts sent
     * inside this process arrive.
     */
    private synchronized void registerFeedOptReceiver(boolean isRegister) {
        if(isRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FeedOpt");
            LocalBroadcastManager.getInstance(context).registerReceiver(feedOptReceiver, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(feedOptReceiver);
        }
    }

    /**
     * Collects the first picture (image, width, height) of up to count posts, in cell order.
     */
    public JSONArray buildRecentPostsArray(int count) {
            JSONArray recentPosts = new JSONArray();
        try {
            List<BaseCell> allCells = layoutContainer.getCells();
            if (allCells != null) {
                // count is capped at the number of cells; for example 5 cells and count 3 keep 3.
                count = allCells.size() > count ? count : allCells.size();

                for (int i = 0; i < allCells.size(); i++) {
                    BaseCell baseCell = allCells.get(i);
                    JSONObject feed = baseCell.l;
                    String groupPostOperationName = feed.getString("groupPostOperationName");
                    // Posts stamped with either of these two operation names are skipped without
                    // counting toward the limit.
                    if (!"隐藏".equals(groupPostOperationName) && !"移出".equals(groupPostOperationName)) {
                        JSONObject pic = new JSONObject();
                        pic.put("image", feed.getJSONArray("pics").getJSONObject(0).getString("image"));
                        pic.put("width", feed.getJSONArray("pics").getJSONObject(0).getString("width"));
                        pic.put("height", feed.getJSONArray("pics").getJSONObject(0).getString("height"));
                        recentPosts.add(pic);
                    }
                    // Returns as soon as count pictures have been gathered; for example with 5
                    // cells, count 3 and cell 2 skipped, the pictures come from cells 1, 3 and 4.
                    if (recentPosts.size() > (count - 1)) {
                        return recentPosts;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recentPosts;
    }

    /**
     * Receives the five BottomPanel actions registered in initLayoutContainer; each needs a
     * JSONObject with non-empty groupId and postId, and groupId is only checked for presence.
     */
    private StateUpdateListener bottomPanelListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String action, Object data) {
            if (data == null || !(data instanceof JSONObject)) {
                return;
            }

            JSONObject json = (JSONObject) data;
            if (json == null) {
                return;
            }

            String groupId = json.getString("groupId");
            String postId = json.getString("postId");
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(postId)) {
                return;
            }
            // Elite marks the post as recommended: other feeds hear "1" unless this is the
            // recommended feed itself, and the cell is stamped "1" and removed.
            if ("elite".equalsIgnoreCase(action)) {
                List<BaseCell> cells = getLayoutContainer().getCells();
                for (BaseCell cell : cells) {
                    if (cell.l == null) {
                        continue;
                    }
                    String feedId = cell.l.getString("postId");
                    if (TextUtils.equals(postId, feedId)) {
                        if (!"topic_recomment".equalsIgnoreCase(feedType)) {
                            //刷新推荐内容
                            Intent intent = new Intent("action_refresh_rec_feed");
                            intent.putExtra("feedIds", postId);
                            intent.putExtra("feedOperation", "1");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                        cell.l.put("groupPostOperation", "1");
                        cell.l.put("groupPostOperationName", "推荐");
                        getLayoutContainer().removeCell(cell);
                        break;
                    }
                }
            } else if ("unElite".equalsIgnoreCase(action)) {
                List<BaseCell> cells = getLayoutContainer().getCells();
                for (BaseCell cell : cells) {
                    if (cell.l == null) {
                        continue;
                    }
                    String feedId = cell.l.getString("postId");
                    if (TextUtils.equals(postId, feedId)) {
                        if (!"topic_recomment".equalsIgnoreCase(feedType)) {
                            //刷新推荐内容
                            Intent intent = new Intent("action_refresh_rec_feed");
                            intent.putExtra("feedIds", postId);
                            intent.putExtra("feedOperation", "2");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                        cell.l.put("groupPostOperation", "0");
                        cell.l.put("groupPostOperationName", "");
                        getLayoutContainer().removeCell(cell);
                        break;
                    }
                }
            } else if ("hide".equalsIgnoreCase(action)) {
                List<BaseCell> cells = getLayoutContainer().getCells();
                for (BaseCell cell : cells) {
                    if (cell.l == null) {
                        continue;
                    }
                    String feedId = cell.l.getString("postId");
                    if (TextUtils.equals(postId, feedId)) {
                        if (getLayoutContainer().getCells().size() <= 1) {
                            showEmptyView();
                        }
                        getLayoutContainer().refreshCell(cell);
                        //刷新其他
                        Intent intent = new Intent("action_refresh_all_feed");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        break;
                    }
                }
            } else if ("unhide".equalsIgnoreCase(action)) {

            } else if ("delete".equalsIgnoreCase(action)) {
                List<BaseCell> cells = getLayoutContainer().getCells();
                for (BaseCell cell : cells) {
                    if (cell.l == null) {
                        continue;
                    }
                    String feedId = cell.l.getString("postId");
                    if (TextUtils.equals(postId, feedId)) {
                        if (getLayoutContainer().getCells().size() <= 1) {
                            showEmptyView();
                        }
                        getLayoutContainer().refreshCell(cell);
                        //刷新其他
                        Intent intent = new Intent("action_refresh_all_feed");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        break;
                    }
                }

            }
        }
    };

    /**
     * Returns width / height clamped to the range 0.75 to 4/3, and 1 when either value is empty,
     * unparsable or not positive.
     */
    public double calculateAspectRatio(String width, String height) {
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            try {
                double widthInt = Double.parseDouble(width);
                double heightInt = Double.parseDouble(height);
                if (heightInt <= 0 || widthInt <= 0) {
                    return 1;
                }

                double ratio = widthInt / heightInt;
                // A tall image such as 600x1200 (0.5) becomes 0.75.
                if (ratio <= 0.75) {
                    return 0.75;
                }

                // Ratios strictly inside the range pass through, for example 1000x800 gives 1.25.
                if (ratio > 0.75 && ratio < 1.3333333333333333) {
                    return ratio;
                }

                // Anything wider, such as 1920x1080 (about 1.78), is capped at 4/3.
                return 1.3333333333333333;

            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 1;
            }

        } else {
            return 1;
        }
    }

}
