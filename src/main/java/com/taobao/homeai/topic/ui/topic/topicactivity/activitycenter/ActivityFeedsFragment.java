/*
 * Shows a topic's activity feed in a RecyclerView driven by a FeedsContainer, with pages loaded
 * through TopicFeedPresenter and handed back through the FeedView callbacks for first page, next
 * page, empty, error and load-more-end states. onCreateView wires the views and builds the
 * container, then starts the first load and registers a local "FeedOpt" receiver plus one StateHub
 * listener under five "BottomPanel" actions; onDestroy unregisters those and destroys the
 * container. Post changes arrive from the broadcast, the StateHub listener and operateFeed, and
 * each finds the cell whose data carries a matching "postId" before updating, refreshing or
 * removing it. A post count kept as a decimal string in curTabItem.value is raised on publish,
 * lowered on removal, and pushed to the TopicTabCallback at tab index 0.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.l;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.common.FeedOptBroadcast;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.view.ErrorView;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.topic.ui.group.OperationEnum;
import com.taobao.homeai.topic.ui.topic.TopicOperateEventHandler;
import com.taobao.homeai.topic.ui.view.TabItem;
import com.taobao.homeai.topic.ui.view.TopicTabCallback;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.FeedPublishHandler;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class ActivityFeedsFragment extends TopicTabAbsFragment<TopicFeedPresenter, TopicFeedPresenter.FeedView> implements TopicFeedPresenter.FeedView {
    private static final String TAG = ActivityFeedsFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private ErrorView mErrorView;
    private FrameLayout mLoadingContainer;
    private HPAnimationView mHPAnimationView;
    private FeedsContainer mLayoutContainer;
    /**
     * The same namespace goes to both the container builder and presenter.initFeeds, so the two
     * must stay equal.
     */
    private String mNamespace = "topicFeeds";
    /**
     * value holds a count as a decimal string; the publish and removal paths parse it with
     * Integer.parseInt, add or subtract one, and write it back.
     */
    public TabItem curTabItem;
    private TopicTabCallback onTabFeedsChangeListener;
    /**
     * Set by update(false) to defer a refresh until onSupportVisible, which performs it and clears
     * the flag.
     */
    private boolean mNeedRefresh = false;

    /**
     * Attached to the container at the end of initLayoutContainer and detached in onDestroy before
     * the container is destroyed.
     */
    private CompositeInteractHandler stateMuster = new CompositeInteractHandler();
    /**
     * Counts feeds reported by the publish handler since this fragment was created; the shown code
     * only increments it, and getInsertNum exposes it.
     */
    private int mInsertNum;
    private HomeVideoPlugin mHomeVideoPlugin = new HomeVideoPlugin();
    private CommentStatePlugin commentStatePlugin;
    /**
     * Compared case-insensitively against the event name in data[0] of container click events.
     */
    private static final String EVENT_TOPIC_PUBLISH = "ugc_feed_publish";

    /**
     * Creates the fragment and passes all four arguments to the inherited init before returning
     * it, so they are in place before onCreateView runs.
     */
    public static ActivityFeedsFragment newInstance(String topicId, String orderby, String ids, boolean isOfficial) {
        ActivityFeedsFragment fragment = new ActivityFeedsFragment();
        fragment.init(topicId, orderby, ids, isOfficial);
        return fragment;
    }

    /**
     * 监听帖子删除广播
     */
    private BroadcastReceiver mDegradeReceive = new BroadcastReceiver() {
        // Only intents with action "FeedOpt" and a type equal to the REMOVE type are handled;
        // every other intent is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "FeedOpt")) {
                try {
                    String type = intent.getStringExtra("type");// 类型 remove:删除
                    String feedId = intent.getStringExtra("feedId");
                    if (TextUtils.equals(type, FeedOptBroadcast.TypeEnum.REMOVE.type)) {
                        // Only the first cell whose postId matches feedId, ignoring case, is
                        // refreshed; cells with an empty postId are skipped.
                        List<BaseCell> list = mLayoutContainer.getCells();
                        if (list == null) return;
                        for (BaseCell cell : list) {
                            String postId = cell.l.getString("postId");
                            if (!TextUtils.isEmpty(postId) && postId.equalsIgnoreCase(feedId)) {
                                mLayoutContainer.refreshCell(cell);
                                break;
                            }
                        }
                        // The empty view is shown when no cells remain, or when the only cell left
                        // is the "loadMoreEnd" footer, e.g. one post plus footer where the post is
                        // removed leaves size 1 with the footer found.
                        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0
                                || (mLayoutContainer.getCells().size() == 1 && mLayoutContainer.findCell("loadMoreEnd") != null)) {
                            showEmptyView();
                        }
                        // The count drops by one, e.g. "5" becomes "4", whether or not a matching
                        // cell was found; a null curTabItem or a non-numeric value throws here and
                        // is swallowed by the catch below.
                        curTabItem.value = String.valueOf(Integer.parseInt(curTabItem.value) - 1);
                        if (onTabFeedsChangeListener != null) {
                            onTabFeedsChangeListener.setTab(0, curTabItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the error view and refresh layout must be found before hideErrorView,
        // the presenter must have its view before initPresenter, and the container must exist
        // before the publish handler is created.
        View view = inflater.inflate(R.layout.layout_activity_feeds, container, false);
        registeDegradeReceiver(true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.topic_recycler_view);
        // With no item animator, refreshCell and removeCell redraw cells in place without the
        // default change animations.
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);
        mErrorView = (ErrorView) view.findViewById(R.id.err_view);
        // Load-more is on and pull-to-refresh is off, so new pages come only from the push
        // listener in initPullToRefreshView or the container's release callback.
        mRefreshLayout.enableLoadMore(true);
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        hideErrorView();
        // The presenter gets this view before initLayoutContainer and initPresenter, so results
        // from the first load have a view to render into.
        getPresenter().setView(this);
        initLayoutContainer();
        mLoadingContainer = (FrameLayout) view.findViewById(R.id.loading_container);
        addLoadingView();
        showLoadingView();
        initPresenter();
        initStateHub();

        // The handler works on the same container; its publisher is added as a plugin to that
        // container at the end of this method.
        FeedPublishHandler publishHandler = new FeedPublishHandler(mGroupId, mLayoutContainer);
        publishHandler.setListener(new FeedPublishHandler.FeedUpdateListener() {

            @Override
            public boolean onFeedAdded(boolean formDraft, JSONObject msg) {
                // If no tab item has arrived through updateTab yet, a default one is created with
                // a count of "0".
                if (curTabItem == null) {
                    curTabItem = new TabItem();
                    curTabItem.name = "参与内容";
                    curTabItem.value = "0";
                }
                // Increments the count, e.g. "3" to "4", then pushes the item to tab index 0 and
                // tells the callback that the tabs changed.
                curTabItem.value = String.valueOf(Integer.parseInt(curTabItem.value) + 1);
                if (onTabFeedsChangeListener != null) {
                    onTabFeedsChangeListener.setTab(0, curTabItem);
                    onTabFeedsChangeListener.onTabsUpdated();
                }
                hideErrorView();
                mInsertNum++;
                return false;
            }

            @Override
            public void onFeedsLoaded(JSONArray array) {
                hideErrorView();
                // A reloaded list replaces every card through the same path as the presenter's
                // first page.
                renderFirstPage(array);
            }

            @Override
            public boolean removeFeed(String postId) {
                // Does not remove a cell itself; it only falls back to the empty view when the
                // container already has no cells, and returns true.
                if (mLayoutContainer != null && (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0)) {
                    showEmptyView();
                }
                return true;
            }

            @Override
            public void refresh() {
            }
        });
        // mMSCode was set by initPresenter earlier in this method, so the handler gets the same
        // code and query parameters as the feed request.
        publishHandler.setRequestParams(mMSCode, getPresenter().getQueryParams());
        mLayoutContainer.addPlugin(publishHandler.getPublisher());
        return view;
    }

    /**
     * mGroupId is inherited from TopicTabAbsFragment.
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * One listener serves all five actions; onDestroy must unregister each action with the same
     * namespace and listener.
     */
    private void initStateHub() {
        StateHub.getInstance().registerListener("BottomPanel", "elite", mBottomMenuListener);
        StateHub.getInstance().registerListener("BottomPanel", "unElite", mBottomMenuListener);
        StateHub.getInstance().registerListener("BottomPanel", "hide", mBottomMenuListener);
        StateHub.getInstance().registerListener("BottomPanel", "unhide", mBottomMenuListener);
        StateHub.getInstance().registerListener("BottomPanel", "delete", mBottomMenuListener);
    }

    /**
     * Payloads must be JSONObjects with non-empty groupId and postId; groupId is only checked for
     * presence, while cells are matched by postId alone.
     */
    private StateUpdateListener mBottomMenuListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String action, Object payload) {
            if (payload == null || !(payload instanceof JSONObject)) return;
            JSONObject jsonObj = (JSONObject) payload;
            if (jsonObj == null) {
                return;
            }
            String groupId = jsonObj.getString("groupId");
            String postId = jsonObj.getString("postId");
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(postId)) return;
            // Actions are matched ignoring case; each branch stops at the first cell whose postId
            // matches.
            if ("elite".equalsIgnoreCase(action)) {
                // 设为精华
                for (BaseCell cell : mLayoutContainer.getCells()) {
                    if (cell.l == null) continue;
                    if (TextUtils.equals(postId, cell.l.getString("postId"))) {
                        // Broadcasts the post with operation "1", marks the cell's data as
                        // recommended, then removes the cell from this list.
                        Intent intent = new Intent("action_refresh_rec_feed");
                        intent.putExtra("feedIds", postId);
                        intent.putExtra("feedOperation", "1");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        cell.l.put("groupPostOperation", "1");
                        cell.l.put("groupPostOperationName", "推荐");
                        mLayoutContainer.removeCell(cell);
                        break;
                    }
                }
            } else if ("unElite".equalsIgnoreCase(action)) {
                // 取消精华
                for (BaseCell cell : mLayoutContainer.getCells()) {
                    if (cell.l == null) continue;
                    if (TextUtils.equals(postId, cell.l.getString("postId"))) {
                        // Broadcasts the post with operation "2", clears the recommended mark in
                        // the cell's data, then removes the cell from this list.
                        Intent intent = new Intent("action_refresh_rec_feed");
                        intent.putExtra("feedIds", postId);
                        intent.putExtra("feedOperation", "2");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        cell.l.put("groupPostOperation", "0");
                        cell.l.put("groupPostOperationName", "");
                        mLayoutContainer.removeCell(cell);
                        break;
                    }
                }
            } else if ("hide".equalsIgnoreCase(action)) {
                // 隐藏
                for (BaseCell cell : mLayoutContainer.getCells()) {
                    if (cell.l == null) continue;
                    if (TextUtils.equals(postId, cell.l.getString("postId"))) {
                        // With two or fewer cells, e.g. this post and one other cell, the list is
                        // cleared to the empty view before the cell is refreshed; the broadcast
                        // then asks other feeds to reload.
                        if (mLayoutContainer.getCells().size() <= 2) {
                            showEmptyView();
                        }
                        mLayoutContainer.refreshCell(cell);
                        Intent intent = new Intent("action_refresh_all_feed");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        break;
                    }
                }
            } else if ("unhide".equalsIgnoreCase(action)) {
                // 取消隐藏
            } else if ("delete".equalsIgnoreCase(action)) {
                // 删除
                for (BaseCell cell : mLayoutContainer.getCells()) {
                    if (cell.l == null) continue;
                    if (TextUtils.equals(postId, cell.l.getString("postId"))) {
                        // Handled the same way as hide: empty view at two or fewer cells, refresh
                        // of the cell, then the "action_refresh_all_feed" broadcast.
                        if (mLayoutContainer.getCells().size() <= 2) {
                            showEmptyView();
                        }
                        mLayoutContainer.refreshCell(cell);
                        Intent intent = new Intent("action_refresh_all_feed");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        break;
                    }
                }
            }
        }
    };

    /**
     * The comment-state plugin is created first because the builder below registers it; the
     * container's release callback turns off container load-more and asks the presenter for the
     * next page.
     */
    private void initLayoutContainer() {
        commentStatePlugin = new CommentStatePlugin(getActivity());
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .addPlugin(new CellListener() {
                    @Override
                    public void onExpose(BaseCell cell, View parent) {

                    }

                    @Override
                    public void onDisappear(BaseCell cell, View parent) {

                    }

                    @Override
                    public void onClick(BaseCell cell, View parent) {
                        // The click is acted on only when the cell carries an open-url parameter
                        // array with at least four entries and a non-empty fourth entry.
                        Object[] params = (Object[]) cell.a(R.id.liquid_dinamic_openurl_params);
                        if (params == null || params.length < 4 || TextUtils.isEmpty((String) params[3])) {
                            return;
                        }
                        // Sets data.updateNum in the cell's data to "0", then removes the cell
                        // from the list.
                        JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"data.updateNum\"}", "0");
                        mLayoutContainer.removeCell(cell);
                    }

                    @Override
                    public void onUnbind(BaseCell cell, View parent) {

                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell baseCell) {
                        // data[0] holds the event name; a publish event only shows a toast saying
                        // publishing is in progress.
                        if (EVENT_TOPIC_PUBLISH.equalsIgnoreCase((String) data[0])) {
                            HomeToast.makeTextWithDuration(getContext(), "正在发布，马上就好", Toast.LENGTH_SHORT).show();
                        } else if (baseCell != null && "feedsNetworkErrorView".equals(baseCell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                        // For "topic_feed_more", data[2] is the post id and data[3] the url;
                        // admins also pass an operation type in data[6].
                        if ("topic_feed_more".equalsIgnoreCase((String) data[0])) {
                            String postId = (String) data[2];
                            String url = (String) data[3];
                            if (mIsAdmin) {
                                int operateType = -1;
                                try {
                                    // If data[6] is not numeric the type stays -1, and that value
                                    // still goes to OperationEnum.getEnumByType.
                                    operateType = Integer.parseInt((String) data[6]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Admins get the operation menu and other users get the post menu;
                                // this fragment is passed to the handler in both cases.
                                new TopicOperateEventHandler(getContext(),
                                        "Page_iHomeAPP_GroupTopic", mGroupId,
                                        url, ActivityFeedsFragment.this).
                                        showOperationMenu(postId, OperationEnum.getEnumByType(operateType));
                            } else {
                                new TopicOperateEventHandler(getContext(),
                                        "Page_iHomeAPP_GroupTopic", mGroupId,
                                        url, ActivityFeedsFragment.this).
                                        showPostMenu(postId);
                            }
                        }
                    }
                })
                .setRecyclerView(mRecyclerView)
                .addPlugin(mHomeVideoPlugin)
                .addPlugin(commentStatePlugin)
                .build();

        mLayoutContainer.setPreloadOffset(8);
        // Ties the composite interaction handler to the container once the container is built.
        stateMuster.attach(mLayoutContainer);
    }

    /**
     * Must run before the publish handler reads mMSCode in onCreateView; it starts the feed
     * request with the topic id, feed ids and namespace.
     */
    private void initPresenter() {
        mMSCode = "2020041301";
        getPresenter().initFeeds(mMSCode, mTopicId, mFeedIds, mNamespace);
    }

    @Override
    public TopicFeedPresenter createPresenter() {
        return new TopicFeedPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Replaces all cards with the page, turns container load-more back on, and hides the loading
     * animation.
     */
    @Override
    public void renderFirstPage(JSONArray array) {
        mLayoutContainer.setCardsFromArray(array);
        mLayoutContainer.setLoadMoreEnabled(true);
        hideLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", "list");
        // The video plugin is attached to the container 500 ms later; the null checks cover the
        // container or plugin being gone by then.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHomeVideoPlugin != null && mLayoutContainer != null) {
                    mHomeVideoPlugin.attachService(mLayoutContainer);
                }
            }
        }, 500);
    }

    @Override
    public void renderNextPage(JSONArray array) {
        // Stops the refresh layout's load-more indicator before appending the new cards after the
        // existing ones.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(array);
    }

    @Override
    public void showEmptyView() {
        // Clears every card and replaces the error container's children, so repeated calls do not
        // stack empty views.
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.removeAllViews();
        // Admins get an empty view with a single left button that broadcasts "action.topic_share",
        // the subtitle hidden and the right button gone; other users get the factory empty view
        // with text.
        if (mIsAdmin) {
            TBErrorView errorView = new TBErrorView(getContext());
            errorView.setIcon(R.drawable.ihome_topic_empty);
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, "动用人脉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.topic_share"));
                }
            });
            TextView errorSub = (TextView) errorView.findViewById(R.id.uik_error_subTitle);
            if (errorSub != null)
                errorSub.setVisibility(View.INVISIBLE);
            errorView.setButtonVisibility(TBErrorView.ButtonType.BUTTON_RIGHT, View.GONE);
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), "一条内容都没有", R.drawable.ihome_topic_empty_icon);
            mErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Load-more is turned off on both the refresh layout and the container, so no further page
        // is requested from the empty state.
        mRefreshLayout.enableLoadMore(false);
        mLayoutContainer.setLoadMoreEnabled(false);

    }


    @Override
    public void updateTab(int value, TabItem item) {
        // Later publish and removal counts start from this stored item.
        curTabItem = item;
        if (onTabFeedsChangeListener != null) {
            onTabFeedsChangeListener.setTab(value, item);
        }
    }

    /**
     * Asks the tab callback to refresh; nothing happens if no callback is set.
     */
    public void updateTabsFirstPage() {
        if (onTabFeedsChangeListener != null) {
            onTabFeedsChangeListener.refresh();
        }
    }

    @Override
    public void requestFirstPageEnd() {
        // Hides the loading animation whatever the outcome of the first request.
        hideLoadingView();
    }

    @Override
    public void operateFeed(String postId, OperationEnum operationEnum) {
        // Every matching cell is handled because the loop has no break.
        for (BaseCell cell : mLayoutContainer.getCells()) {
            if (cell.l == null) continue;
            if (TextUtils.equals(postId, cell.l.getString("postId"))) {
                // Recommend and un-recommend broadcast "action_refresh_all" and then fall through
                // to tagging the cell's data with the operation type and name and removing the
                // cell.
                if (operationEnum == OperationEnum.RECOMMEND || operationEnum == OperationEnum.UN_RECOMMEND) {
                    // 设为精华/取消精华
                    Intent intent = new Intent("action_refresh_all");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                } else if (operationEnum == OperationEnum.HIDE) {
                    // 隐藏
                    if (mLayoutContainer.getCells().size() <= 2) {
                        showEmptyView();
                    }
                    mLayoutContainer.refreshCell(cell);
                    Intent intent = new Intent("action_refresh_all");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    continue;
                }
                // Operations other than the three above reach this point directly and are tagged
                // and removed without a broadcast.
                cell.l.put("groupPostOperation", String.valueOf(operationEnum.type));
                cell.l.put("groupPostOperationName", operationEnum.name);
                mLayoutContainer.removeCell(cell);
            }
        }
    }

    @Override
    public void removeFeed(String postId) {
        // Logs and returns when called before initLayoutContainer has built the container.
        if (mLayoutContainer == null) {
            l.c(TAG, "====removeFeed mLayoutContainer is null");
            return;
        }
        List<BaseCell> list = mLayoutContainer.getCells();
        if (list != null) {
            for (BaseCell cell : list) {
                String cellPostId = cell.l.getString("postId");
                // Matches ignoring case; at two or fewer cells the list turns into the empty view,
                // and only the first match is refreshed.
                if (!TextUtils.isEmpty(cellPostId) && cellPostId.equalsIgnoreCase(postId)) {
                    if (list.size() <= 2) {
                        showEmptyView();
                    }
                    mLayoutContainer.refreshCell(cell);
                    break;
                }
            }
        }
    }

    @Override
    public void showErrorView() {
        // The full-page network error appears only when no cells are loaded; errors on later pages
        // go through showLoadMoreError.
        if (mLayoutContainer.getCells() == null || mLayoutContainer.getCells().size() == 0) {
            mLayoutContainer.setCardsFromArray(new JSONArray());
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.showCustomErrorView();
            TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying from the full-page error reloads the first page.
                    getPresenter().loadFirstPage();
                }
            }, "");
            mErrorView.addCustomErrorView(errorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hideErrorView() {
        // Also makes the refresh layout visible.
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean loadMoreEnd) {
        //当前页面成功载入，且再无更多。
        if (loadMoreEnd) {
            // Adds the end footer and stops the refresh layout from loading more; when more
            // remains, load-more is turned on for both the container and the layout.
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        // Adds a network error cell, turns off load-more, and scrolls to the last cell so the
        // retry cell is in view; clicking it is handled in the container's click listener.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void showRefreshing(boolean refreshing) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs a refresh deferred by update(false) now that the fragment is visible.
        if (mNeedRefresh) {
            update(true);
            mNeedRefresh = false;
        }
        if (mLayoutContainer != null) {
            // Sets the container loading flag to true while visible; onSupportInvisible sets it to
            // false.
            mLayoutContainer.setLoading(true);
            if (mRecyclerView != null) {
                // The video plugin is attached again after 200 ms, once the list has had time to
                // lay out.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLayoutContainer != null && mHomeVideoPlugin != null) {
                            mHomeVideoPlugin.attachService(mLayoutContainer);
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mLayoutContainer != null) {
            mLayoutContainer.setLoading(false);
        }
    }

    private void initPullToRefreshView(HomeTBSwipeRefreshLayout mHomeTBSwipeRefreshLayout) {
        // Pushing past the bottom of the list requests the next page from the presenter.
        mHomeTBSwipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadNextPage();
            }
        });
    }

    @Override
    public void update(boolean immediately) {
        // An immediate update scrolls to the top when there are children, refreshes through the
        // presenter and clears any pending flag; otherwise the refresh waits for onSupportVisible.
        if (immediately) {
            if (mRecyclerView.getChildCount() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
            getPresenter().refresh();
            mNeedRefresh = false;
        } else {
            mNeedRefresh = true;
        }
    }

    @Override
    public boolean hasScrollToTop() {
        // True when the list has no children, or when position 0 is the first visible item and its
        // local visible rect starts at top 0; other layout managers and a null list give false.
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildCount() == 0) {
                return true;
            }
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    Rect rect = new Rect();
                    mRecyclerView.getChildAt(0).getLocalVisibleRect(rect);
                    if (rect.top == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public TopicFeedPresenter.FeedView getUi() {
        return this;
    }

    public void setOnTabFeedsChangeListener(TopicTabCallback callback) {
        // The callback receives tab count changes from publish, removal and updateTab.
        this.onTabFeedsChangeListener = callback;
    }

    public void updateFirstPage() {
        // Does nothing until onCreateView has built the container.
        if (mLayoutContainer != null) {
            getPresenter().loadFirstPage();
        }
    }

    /**
     * Registers or unregisters the same receiver instance with the local broadcast manager,
     * depending on isReg.
     */
    private synchronized void registeDegradeReceiver(boolean isReg) {
        if (isReg) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FeedOpt");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDegradeReceive, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDegradeReceive);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver, the comment plugin and the interaction handler, then destroys the
        // container and removes the five StateHub registrations before calling super.
        registeDegradeReceiver(false);
        if (commentStatePlugin != null) {
            commentStatePlugin.unregister(getActivity());
            commentStatePlugin = null;
        }
        stateMuster.detach();
        mLayoutContainer.destroy();
        StateHub.getInstance().unregisterListener("BottomPanel", "elite", mBottomMenuListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "unElite", mBottomMenuListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "hide", mBottomMenuListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "unhide", mBottomMenuListener);
        StateHub.getInstance().unregisterListener("BottomPanel", "delete", mBottomMenuListener);
        super.onDestroy();
    }

    /**
     * Builds a list of the first picture of each cell, with image, width and height as strings.
     */
    public JSONArray getTopImages(int count) {
        JSONArray array = new JSONArray();
        try {
            List<BaseCell> list = mLayoutContainer.getCells();
            if (list != null) {
                // The limit is the smaller of count and the cell count, e.g. count 3 with 5 cells
                // gives listLimit 3, and the loop breaks once the array holds 3 entries.
                int listLimit = list.size() > count ? count : list.size();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject picture = new JSONObject();
                    picture.put("image", list.get(i).l.getJSONArray("pics").getJSONObject(0).getString("image"));
                    picture.put("width", list.get(i).l.getJSONArray("pics").getJSONObject(0).getString("width"));
                    picture.put("height", list.get(i).l.getJSONArray("pics").getJSONObject(0).getString("height"));
                    array.add(picture);
                    if (array.size() > listLimit - 1) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    public int getInsertNum() {
        return mInsertNum;
    }

    private void addLoadingView() {
        // Creates the animation view and adds it to the loading container; show and hide check
        // that it exists.
        mHPAnimationView = LoadingViewFactory.createLoadingView(
                getContext());
        FrameLayout.LayoutParams mLoadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLoadingParams.gravity = Gravity.CENTER;
        mLoadingContainer.addView(mHPAnimationView);
    }

    private void showLoadingView() {
        // Makes the loading container visible and starts the animation.
        if (mHPAnimationView != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    private void hideLoadingView() {
        if (mHPAnimationView != null) {
            // Stops the animation and collapses the loading container.
            mHPAnimationView.cancelAnimation();
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

}
