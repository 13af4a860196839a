/*
 * Builds the follow-feed screen: it inflates a list inside a swipe-refresh container next to an
 * error frame, builds a feed container for the list, and lets a FeedPresenter drive it through the
 * FeedView callbacks. The next page is requested in two ways: from the container's release
 * listener, and when the user taps the network-error cell. StateHub observers for collection and
 * follow changes, plus like subscriptions, patch the matching cells in place and refresh them.
 * Login and logout broadcasts re-request the feed and the top bar, which is held in a PageManager.
 * The constructor's steps depend on their order: the presenter is bound to the container that
 * initAdapter builds from the constants set just before it.
 */
package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.dinamicx.q;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.TopBarController;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.BasePage;
import app.media.ComponentParser;
import app.media.CellListener;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateUpdateListener;
import app.core.PageHost;
import app.core.PageManager;
import com.taobao.android.cmykit.liquid.plugin.ExposurePlugin;
import app.core.StateListener;

public class FollowFeedView implements FeedPresenter.FeedView, PageHost {
    public static final String UT_PAGE_NAME_FOLLOW = "Page_iHomeAPP_Home";

    private HomeTBSwipeRefreshLayout refreshLayout;
    private FrameLayout errorView;
    private RecyclerView recyclerView;
    private Context context;
    private FeedPresenter dataHelper;
    private FeedsContainer feedAdapter;
    private RefreshCallback refreshListener;
    private String version;
    private String feedName;
    private PageManager pluginManager;
    private LikeRequestManager likeComponent;
    private ExposurePlugin cellHelper = new ExposurePlugin();
    private View rootView;
    private String tabKey;
    /**
     * Created when the field is initialized, so it already exists when the constructor attaches it
     * to the list.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollStateListener(this);

    /**
     * Static, so it is shared by all instances. Each constructor replaces it; cells subscribe with
     * their own view's collectListener.
     */
    private static StateListener stateListener;

    /**
     * This instance's collection listener, used by its own cells' subscriptions.
     */
    private StateListener collectListener;


    public FollowFeedView(Context context, String tabKey) {
        this.context = context;
        // Inflated with no parent, so the caller must attach getRootView() to its own view
        // hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_home_follow, null, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // With no item animator, refreshCell updates redraw in place without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);

        // 刷新和加载更多支持
        refreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        errorView = rootView.findViewById(R.id.error_view);
        // Only push-to-load is enabled. Its listener just shows a toast; the actual page request
        // comes from the container's release callback.
        refreshLayout.enableLoadMore(true);
        refreshLayout.enablePullRefresh(false);
        setLoadMoreListener(refreshLayout);

        // Must run before initAdapter and bindFeed, because feedName is read when the container is
        // built and version when it is bound.
        initConstants();
        initAdapter();


        // The container's callbacks read dataHelper only when they fire, so creating the presenter
        // after the container is enough.
        dataHelper = new FeedPresenter();
        dataHelper.setView(this);
        dataHelper.bindFeed(version, feedAdapter);

        registerLoginReceiver();

        // Has to be set before the TopBarController below is built from it.
        this.tabKey = tabKey;

        pluginManager = new PageManager(this.context, this);
        TopBarController topBar = new TopBarController(this.tabKey);
        // Registered with the page manager so that resetTopBar and refreshTopBar can later look it
        // up by class.
        pluginManager.addPage(topBar);
        topBar.init();

        likeComponent = new LikeRequestManager(this.context);

        // On a collection update, finds the cell whose postId, joined with
        // BizKeyUtils.contentType, equals the state key. It copies postNumber and postSelected
        // into collectNum and collect, then refreshes that cell. If the value is not a JSONObject,
        // the cast throws and the update is silently dropped.
        collectListener = stateListener = new StateListener() {
            @Override
            public void onStateUpdate(String key, Object value) {
                try {
                    //  value {"postNumber","postSelected"}
                    JSONObject object = (JSONObject) value;
                    String postNumber = object.getString("postNumber");
                    String collect = object.getString("postSelected");
                    List<BaseCell> cellList = feedAdapter.getCells();
                    for (BaseCell cell : cellList) {
                        if (cell.l == null) {
                            continue;
                        }
                        String keyPost = BizKeyUtils.joinKey(BizKeyUtils.contentType, cell.l.getString("postId"));
                        if (TextUtils.equals(key, keyPost)) {
                            cell.l.put("collectNum", postNumber);
                            cell.l.put("collect", collect);
                            feedAdapter.refreshCell(cell);
                            // Stops at the first match, so at most one cell is updated per event.
                            break;
                        }

                    }
                } catch (Exception e) {
                }
            }
        };

        // When the key is "follow" and the value carries both mode and U_ID, every cell whose
        // author userId matches gets author.followed set. It becomes "true" when mode is "1"
        // (ignoring case) and "false" otherwise; for example, mode "0" for user 42 marks all of
        // that author's cells as unfollowed.
        StateHub.getInstance().addObserver("follow", "follow", new StateListener() {
            @Override
            public void onStateUpdate(String s, Object o) {
                if ("follow".equalsIgnoreCase(s) && o instanceof JSONObject) {
                    try {
                        String mode = ((JSONObject) o).getString("mode");
                        String userId = ((JSONObject) o).getString("U_ID");
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mode)) {
                            List<BaseCell> list = feedAdapter.getCells();
                            for (BaseCell cell : list
                            ) {
                                if (cell.l != null && cell.l.containsKey("author") && TextUtils.equals(userId, cell.l.getJSONObject("author").getString("userId"))) {
                                    JsonPathUtils.setValueAtEditPosition(cell.l, "{\"editPosition\":\"author.followed\"}", String.valueOf("1".equalsIgnoreCase(mode)));
                                    feedAdapter.refreshCell(cell);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    private void initConstants() {
        // version goes to the presenter's bindFeed; feedName names the container built in
        // initAdapter.
        version = "2019022400";
        feedName = "homeFollowFeed";

    }

    private void initAdapter() {
        feedAdapter = new FeedsContainer.Builder(context, feedName).setListener(new LiquidReleasable() {

            @Override
            public void release() {
                // Load-more is switched off before the request, so a second release cannot start
                // another request until setNoMoreData(false) turns it back on.
                feedAdapter.setLoadMoreEnabled(false);
                dataHelper.loadNextPage();
            }
        }).setDataProcessor(new LiquidErrorCallback() {
            @Override
            public void onError(int type, String reason, Map<String, Object> params) {

            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                if (args == null || args.length == 0) {
                    // error case
                    return;
                }
                // For "expanded", args are the type, the current expand flag and an edit-position
                // path. The stored flag becomes the opposite of args[1], so "true" stores "false".
                String type = (String) args[0];
                if ("expanded".equalsIgnoreCase(type)) {
                    String id = (String) args[2];
                    boolean expand = Boolean.valueOf(String.valueOf(args[1]));
                    // The first toggle writes textExpand at the top level of cell.l; later toggles
                    // write through the path given in args[2].
                    if (!cell.l.containsKey("textExpand")) {
                        // 初始化展开状态
                        cell.l.put("textExpand", String.valueOf(!expand));
                    } else {
                        JsonPathUtils.setValueAtEditPosition(cell.l, id, String.valueOf(!expand));
                    }
                    // 刷新item
                    if (feedAdapter != null) {
                        feedAdapter.refreshCell(cell);
                    }
                } else if ("feedsNetworkErrorView".equals(cell.c)) {
                    //点击重新加载更多
                    refreshLayout.enableLoadMore(true);
                    refreshLayout.setLoadMore(true);
                    feedAdapter.removeNetworkError();
                    dataHelper.loadNextPage();
                }

            }
        }).setRecyclerView(recyclerView).addPlugin(new CellListener() {
            @Override
            public void onExpose(BaseCell cell, View view) {

            }

            // Cells subscribe when they disappear. Collection state is observed under the resolved
            // interaction type joined with postId and is routed to this view's collectListener.
            // Like changes refresh the cell only when syncPraiseState returns true. Any exception,
            // such as a missing field, skips the subscription.
            @Override
            public void onDisappear(BaseCell cell, View view) {
                try {
                    if (cell.l != null && cell.l.containsKey("contentTypeName")) {
                        String type = cell.l.getString("contentTypeName");
                        String postId = cell.l.getString("postId");
                        String InteractBizType = InteractConfig.getInstance().resolveValue(type,
                                InteractType.COLLECTION, type);
                        StateHub.getInstance().addObserver("collection",
                                BizKeyUtils.joinKey(InteractBizType, postId),
                                collectListener);
                        LikeRequestManager.subscribeLike(postId, type, new StateUpdateListener() {
                            @Override
                            public void onStateUpdate(String key, Object obj) {
                                if (PraiseEventHandler.syncPraiseState(cell)) {
                                    feedAdapter.refreshCell(cell);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    //do nothing
                }

            }

            public void onShow(BaseCell cell, View view) {

            }

            @Override
            public void onClick(BaseCell cell, View view) {

            }
        }).registerParser("stateHubData", new ComponentParser() {
            // Expects a default value, a state key and a field, in that order; fewer than three
            // args returns null. For example, ["0", "p1", "collection_num"] reads num from the
            // "collection" state for "p1" and falls back to "0" when nothing is found.
            @Override
            public Object evalWithArgs(final Object[] args, q binder) {
                List<Object> argList = new ArrayList<>();
                Collections.addAll(argList, args);
                Object result = null;
                if (argList == null) {
                    return null;
                }

                if (argList.isEmpty() || argList.size() < 3) {
                    return null;
                }
                String keyOfState = argList.get(1).toString();
                String field = argList.get(2).toString();
                result = readState(keyOfState, field);
                if (result == null) {
                    // 首个参数为默认值
                    result = argList.get(0).toString();
                }
                return result;
            }
        }).addPlugin(cellHelper).build();

    }


    /**
     * Splits field into a namespace and a sub-key, then looks the state up by namespace and
     * stateKey. With a sub-key, the value's string form is parsed as JSON and that key is read, so
     * both JSONObject and JSON-string values work; a parse failure yields null. Without a sub-key,
     * the whole value is returned.
     */
    private Object readState(String stateKey, String field) {

        Object data = null;
        Pair<String, String> key = splitKey(field);
        Object value = StateHub.getInstance().getState(key.first, stateKey);
        //可以接收JSONObject 、String 两种类型
        if (value == null) {
            return null;
        } else if (!TextUtils.isEmpty(key.second)) {
            try {
                String jsonString = value.toString();
                JSONObject json = JSONObject.parseObject(jsonString);
                data = json.getString(key.second);
            } catch (Exception e) {
                // 取值失败,返回null
                e.printStackTrace();
            }
        } else {
            data = value;
        }

        return data;
    }

    /**
     * A sub-key exists only when there is exactly one underscore. "collection_num" gives
     * (collection, num), while "collection" or "a_b_c" give their first part with "".
     */
    private Pair<String, String> splitKey(String key) {
        String[] tmp = key.split("_");
        if (tmp.length == 2) {
            return new Pair<>(tmp[0], tmp[1]);
        }
        return new Pair<>(tmp[0], "");
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only scrolls back to the top; it does not request any data.
     */
    public void reload() {
        feedAdapter.scrollToTop();
    }

    @Override
    public void renderFeed(JSONArray data, boolean clear, boolean hasMore) {
        // 替换列表数据
        feedAdapter.setCardsFromArray(data);
        //刷新topBar
        if (clear) {
            if (!hasMore) {
                refreshTopBar();
            }
        }
    }

    @Override
    public void appendFeed(JSONArray data) {
        // Ends the load-more indicator before the new page is appended.
        refreshLayout.setLoadMore(false);
        feedAdapter.appendCardsFromArray(data);
    }

    @Override
    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        // Clearing first keeps repeated calls from stacking one empty view on top of another.
        errorView.removeAllViews();

        TBErrorView emptyView = ErrorViewFactory.emptyView(context, R.drawable.ihe_error_status_no_content);
        errorView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        errorView.removeAllViews();

        TBErrorView errView = ErrorViewFactory.networkErrorView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry makes the same presenter call that refreshFeeds(true) makes.
                dataHelper.requestFeedCached(true, true);
            }
        }, "");
        errorView.addView(errView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void startLoading() {
        // Reverses showEmpty and showErrorView by bringing the list back.
        errorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {
        // setRefreshListener must be called before the presenter reports this, because
        // refreshListener is read here without a null check, unlike in stopLoading.
        refreshListener.onRefreshFail();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // With no more data, an end marker is appended and the push gesture is turned off.
        // Otherwise both the container and the layout accept load-more again, which reopens the
        // gate closed in the release listener.
        if (noMoreData) {
            feedAdapter.addLoadMoreEnd();
            refreshLayout.enableLoadMore(false);
        } else {
            feedAdapter.setLoadMoreEnabled(true);
            refreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void finishLoadMore() {
        // Appends the retryable network-error cell and stops load-more, then scrolls to the last
        // position so that cell is visible. For example, with 21 cells it scrolls to position 20.
        feedAdapter.addNetworkError();
        refreshLayout.enableLoadMore(false);
        refreshLayout.setLoadMore(false);
        recyclerView.scrollToPosition(feedAdapter.getCells().size() - 1);
    }

    @Override
    public void stopLoading() {
        if (refreshListener != null) {
            refreshListener.finishRefresh();
        }
    }

    private void setLoadMoreListener(HomeTBSwipeRefreshLayout pullToRefresh) {
        pullToRefresh.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Feedback only; the next page is requested by the container's release listener,
                // not here.
                CustomToast.makeText(FollowFeedView.this.context, "正在加载更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void registerLoginReceiver() {
        HomeLogin.getInstance().registerLoginReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for which isSameProcess is false are ignored. Login and logout are
                // handled the same way: the feed is re-requested and the top bar is fetched again.
                if (HomeLogin.getInstance().isSameProcess(intent)) {
                    if ("NOTIFY_LOGOUT".equals(intent.getAction())) {
                        // do logout
                        dataHelper.requestFeedCached(false, true);
                        resetTopBar();
                    } else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
                        // do login
                        dataHelper.requestFeedCached(false, true);
                        resetTopBar();
                    }
                }
            }
        });
    }


    public void resetTopBar() {
        // Asks the registered top bar to fetch its data again; nothing happens if no
        // TopBarController was added.
        BasePage page = pluginManager.getPage(TopBarController.class);
        if (page != null && page instanceof TopBarController) {
            ((TopBarController) page).requestTopBar();
        }
    }


    public void refreshTopBar() {
        // Called from renderFeed after a clearing render that reports no more pages.
        BasePage page = pluginManager.getPage(TopBarController.class);
        if (page != null && page instanceof TopBarController) {
            ((TopBarController) page).cleanWhenVisible();
        }
    }

    public void refreshData() {
        dataHelper.requestFeed(true);
    }

    public void refreshFeeds(boolean scrollToTop) {
        dataHelper.requestFeedCached(true, scrollToTop);
    }

    /**
     * Passes the flag on to the container's loading state; before initAdapter has run, the call
     * does nothing.
     */
    public void setHasMore(boolean refreshing) {
        if (feedAdapter != null) {
            feedAdapter.setLoading(refreshing);
        }
    }

    /**
     * Static accessors that let helper classes holding a FollowFeedView reach its private members.
     */
    public static Object readState(FollowFeedView followFeedView, String stateKey, String field) {
        return followFeedView.readState(stateKey, field);
    }

    public static FeedsContainer getFeedAdapter(FollowFeedView followFeedView) {
        return followFeedView.feedAdapter;
    }

    public static HomeTBSwipeRefreshLayout getRefreshLayout(FollowFeedView followFeedView) {
        return followFeedView.refreshLayout;
    }

    public static FeedPresenter getDataHelper(FollowFeedView followFeedView) {
        return followFeedView.dataHelper;
    }

    public static Context getContext(FollowFeedView followFeedView) {
        return followFeedView.context;
    }

    /**
     * Returns the listener of the most recently constructed view, which may belong to a different
     * instance.
     */
    public static StateListener getStateListener() {
        return stateListener;
    }

    public void setRefreshListener(RefreshCallback l) {
        refreshListener = l;
    }

}
