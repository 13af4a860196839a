/*
 * Shows a vertical feed of one user's home-page posts, opened on a chosen post, with video
 * autoplay, like, collection and comment state tracking and, on the user's own page, removal of
 * deleted posts. onCreate copies the launch URI's query parameters into the request params and
 * configures a LiquidFeedFragment through its builder with cell plugins. The fragment's lazy-init
 * callback then fills the first page from a CacheManager entry and scrolls to the chosen post.
 * Like and collection subscriptions are added per post as cells unbind, and comment broadcasts are
 * collected per post; onDestroy publishes the comment ids and unregisters all of these, and finish
 * drops the cache entry.
 */
package com.taobao.homeai.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.myhome.view.HeaderView;
import com.taobao.homeai.publisher.AsyncPublishPlugin;
import com.taobao.homeai.publisher.enums.PublishScene;
import com.taobao.homeai.publisher.enums.PublishStage;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.tao.util.StringUtil;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

import app.core.PublishTaskManager;
import app.core.SafeStrings;
import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.PublishHandler;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * The public static get/set helpers at the end of the class give the anonymous listeners below
 * access to these private fields; each setter returns the value it assigned.
 */
public class MyHomeFeedsDetailActivity extends SupportActivity {

    /**
     * Null until onCreate creates the builder; all plugins and decorations are attached to it
     * before build() produces the fragment.
     */
    private LiquidFeedFragment.FeedFragmentBuilder liquidConfig = null;
    private String userId;
    /**
     * Video plugin; playback is started in onResume, after the first page is set and after a
     * deletion, and stopped in finish.
     */
    private HomeVideoPlugin pluginManager = new HomeVideoPlugin();
    /**
     * This initial instance is replaced in onCreate by the one liquidConfig.build() returns, which
     * is the one loaded into the container.
     */
    private LiquidFeedFragment feedFragment = new LiquidFeedFragment();
    private String pageTitle = "";
    /**
     * Picture index for the selected post; -1 means none requested.
     */
    private int picIndex = -1;
    private PublishTask publishTask = null;

    /**
     * Attached to the fragment's layout container in onCreate and detached in onDestroy.
     */
    private CompositeInteractHandler pageHelper = new CompositeInteractHandler();
    private CommentStatePlugin liquidPlugin;

    private BaseCell selectedCell = null;
    private JSONArray componentInfo = null;
    private BroadcastReceiver commentReceiver = null;
    /**
     * Holds the feedHistory query value once lazy init runs; it is the CacheManager key removed in
     * finish and the prefix of the comment state key written in onDestroy.
     */
    private String feedId = "";

    private ArrayList<String> likedPostIds = new ArrayList<>();        // 监听点赞状态时使用：记录已订阅点赞监听的帖子ID集
    private ArrayList<String> collectedPostIds = new ArrayList<>();    // 监听收藏状态时使用：记录已订阅收藏监听的帖子ID集
    /**
     * Post ids reported by "CommentOpt" local broadcasts, kept without duplicates and published in
     * onDestroy.
     */
    private ArrayList<String> commentPostIds = new ArrayList<>();


    /**
     * Shared by every post registered under "like": whatever post key s the update came for, a
     * JSONObject payload goes to the same "context"/"like" state, and payloads of any other type
     * are dropped.
     */
    private StateUpdateListener likeListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String s, Object o) {
            if (o instanceof JSONObject) {
                StateHub.getInstance().putState("context", "like", o);
            }
        }
    };

    /**
     * Same forwarding as likeListener, for the "collection" channel into "context"/"collection".
     */
    private StateUpdateListener collectionListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String s, Object o) {
            if (o instanceof JSONObject) {
                StateHub.getInstance().putState("context", "collection", o);
            }
        }
    };
    private TextView titleView;
    private NestedRefreshLayout refreshLayout;

    private View backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhome_feeds_detail);

        // The two defaults below are put first, so a query parameter with the same name overrides
        // them; for example ?liquidName=x replaces "liquid_myhome_dynamic_list".
        liquidConfig = new LiquidFeedFragment.FeedFragmentBuilder("myHomeFeedsDetail", "2020052200");
        final HashMap<String, String> params = new HashMap<>();
        params.put("isDynamicFeeds", "true"); // 动态帖子
        params.put("liquidName", "liquid_myhome_dynamic_list"); // 动态帖子
        // Without launch data the params hold only the two defaults, pageTitle stays empty and
        // userId stays null, which makes isSelfPage false.
        if (getIntent().getData() != null) {
            Set<String> keySet = getIntent().getData().getQueryParameterNames();
            for (String key : keySet) {
                params.put(key, getIntent().getData().getQueryParameter(key));
                if ("title".equals(key)) {
                    pageTitle = getIntent().getData().getQueryParameter(key);
                } else if ("picIdx".equals(key)) {
                    String pidx = getIntent().getData().getQueryParameter("picIdx");
                    if (!TextUtils.isEmpty(pidx)) {
                        // picIndex stays -1 when picIdx is absent, empty or no number. Only values
                        // above 0 are applied to the selected post later.
                        picIndex = SafeStrings.parseIntOr(pidx, -1);
                    }
                } else if ("targetId".equals(key)) {
                    // 主页用户ID
                    userId = getIntent().getData().getQueryParameter("targetId");
                }
            }
        }

        // The comment state plugin is unregistered against this activity in onDestroy.
        liquidPlugin = new CommentStatePlugin(this);
        liquidConfig.setParams(params);
        liquidConfig.setEnableSharedTransition(false);
        liquidConfig.addCellPlugin(pluginManager);
        liquidConfig.addCellPlugin(liquidPlugin);
        pluginManager.setBottomOffset(Gravity.TOP);
        pluginManager.setTopOffset(Gravity.BOTTOM);
        liquidConfig.setNetStrategy(NetStrategy.NET_ONLY);
        liquidConfig.setEnableSharedTransition(false);
        liquidConfig.addNativeWidget("PreLoadEndView", new PreLoadEndView());
        //自己页面
        if (isSelfPage()) {
            // Only on the user's own page; this relies on userId having been parsed from targetId
            // above. A deletion reported by the publish plugin removes the matching cell through
            // removeFeedCell.
            AsyncPublishPlugin provider = new AsyncPublishPlugin(PublishScene.MYHOME) {

                @Override
                public void onDeleted(boolean needUpdate, String message) {
                    super.onDeleted(needUpdate, message);
                    removeFeedCell(needUpdate, message);
                }
            };

            // The description is a string resource formatted with the video's compressed width and
            // height, the post id, the logged-in user's id and handleInfo, in that order.
            provider.setDataHandler(new PublishHandler() {
                @Override
                public String buildDescription(UgcPost post, String handleInfo) {
                    return getResources().getString(R.string.url_myhome_full_video, String.valueOf(post.getVideo().compressWidth), String.valueOf(post.getVideo().compressHeight), post.getPostId(), IHomeLogin.getInstance().getUserId(), handleInfo);
                }
            });
            liquidConfig.addCellPlugin(provider);
        }

        liquidConfig.addCellPlugin(new CellListener() {

            @Override
            public void onCellRemove(BaseCell cell) {
                super.onCellRemove(cell);
                // Runs after each removal; once no cells remain the list is set to an empty array,
                // load-more is ended, the empty view is shown and pull-to-refresh is disabled.
                if (getFeedFragment(MyHomeFeedsDetailActivity.this) != null && getFeedFragment(MyHomeFeedsDetailActivity.this).getCells() != null && getFeedFragment(MyHomeFeedsDetailActivity.this).getCells().size() <= 0) {
                    getFeedFragment(MyHomeFeedsDetailActivity.this).setData(new JSONArray());
                    getFeedFragment(MyHomeFeedsDetailActivity.this).getRecyclerView().loadMoreOnSuccessWithMore();
                    getFeedFragment(MyHomeFeedsDetailActivity.this).showEmptyView(null);
                    // 刷新控件可用置为false
                    if (getRefreshLayout(MyHomeFeedsDetailActivity.this) != null) {
                        getRefreshLayout(MyHomeFeedsDetailActivity.this).setEnabled(false);
                    }
                }
            }
        });

        liquidConfig.addCellPlugin(new CellListener() {
            @Override
            public void onUnbind(BaseCell view, View view1) {
                // Reads the cell's data object l; a missing contentTypeName falls back to the
                // default like resource type, which is also passed as the fallback when resolving
                // the like and collection business types.
                String postId = view.l.getString("postId");
                String contentType = view.l.getString("contentTypeName");
                if (StringUtil.isEmpty(contentType)) {
                    contentType = InteractionTypeConfig.DEF_LIKE_RES_TYPE;
                }
                String likeBizType = InteractionTypeConfig.getInstance().getTypeValue(contentType, InteractType.LIKE, contentType);
                String collectionBizType = InteractionTypeConfig.getInstance().getTypeValue(contentType, InteractType.COLLECTION, contentType);

                // The keys combine business type and post id, so one post gets separate like and
                // collection keys.
                String likePostId = BizKeyUtils.joinKey(likeBizType, postId);
                String collectionPostId = BizKeyUtils.joinKey(collectionBizType, postId);
                // The lists stop a cell that unbinds again from registering a second listener for
                // the same key, and they are what onDestroy walks to unregister.
                if (!getLikedPostIds(MyHomeFeedsDetailActivity.this).contains(likePostId)) {
                    getLikedPostIds(MyHomeFeedsDetailActivity.this).add(likePostId);
                    StateHub.getInstance().registerListener("like", likePostId, getLikeListener(MyHomeFeedsDetailActivity.this));
                }
                if (!getCollectedPostIds(MyHomeFeedsDetailActivity.this).contains(collectionPostId)) {
                    getCollectedPostIds(MyHomeFeedsDetailActivity.this).add(collectionPostId);
                    StateHub.getInstance().registerListener("collection", collectionPostId, getCollectionListener(MyHomeFeedsDetailActivity.this));
                }
            }
        });

        feedFragment = liquidConfig.build();
        feedFragment.setOnLazyInitDecoration(new LiquidFeedFragment.LazyInitDecoration() {
            @Override
            public void onLazyInit(final BasePublishController firstPage) {
                // Posted to the UI thread because the steps below set data on the fragment, show
                // its empty view and scroll its list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The feedHistory query parameter names the cache entry; it is stored as
                        // feedId so that finish can remove the same entry.
                        String posId = params.get("feedHistory");
                        setFeedId(MyHomeFeedsDetailActivity.this, posId);
                        // 获取缓存数据
                        JSONObject jsonObject = (JSONObject) CacheManager.getInstance().get(posId);
                        // The entry must hold postId or localId, plus myHomeFeeds; otherwise the
                        // empty view is shown and nothing is loaded.
                        if (jsonObject == null || (!jsonObject.containsKey("postId") && !jsonObject.containsKey("localId")) || !jsonObject.containsKey("myHomeFeeds")) {
                            getFeedFragment(MyHomeFeedsDetailActivity.this).showEmptyView(new JSONArray());
                            return;
                        }

                        String targetId = jsonObject.containsKey("postId") ? jsonObject.getString("postId") : "";
                        String localPostId = jsonObject.containsKey("localId") ? jsonObject.getString("localId") : "";
                        JSONArray jsonArray = jsonObject.getJSONArray("myHomeFeeds");
                        JSONArray dataArray = null;
                        // Only the first element of myHomeFeeds is used; its items array is the
                        // list of posts.
                        if (jsonArray == null || jsonArray.size() <= 0 || jsonArray.getJSONObject(0) == null) {
                            getFeedFragment(MyHomeFeedsDetailActivity.this).showEmptyView(new JSONArray());
                            return;
                        }
                        if (jsonArray.getJSONObject(0).containsKey("items")) {
                            dataArray = jsonArray.getJSONObject(0).getJSONArray("items");
                            Iterator<Object> iterator = dataArray.iterator();
                            while (iterator.hasNext()) {
                                JSONObject object = (JSONObject) iterator.next();
                                // Items whose phase maps to COPY or TRANSCODE are dropped;
                                // removing through the iterator avoids the
                                // ConcurrentModificationException that removal during a for-each
                                // would raise.
                                PublishStage stage = PublishStage.getStageByCode(object.getString("phase"));

                                if (stage == PublishStage.COPY || stage == PublishStage.TRANSCODE) {
                                    iterator.remove();
                                }
                            }
                        }
                        // componentInfo is kept only when the first element carries it.
                        if (jsonArray.getJSONObject(0).containsKey("componentInfo")) {
                            componentInfo = setComponentInfo(MyHomeFeedsDetailActivity.this, jsonArray.getJSONObject(0).getJSONArray("componentInfo"));
                        }
                        if (dataArray == null) {
                            dataArray = new JSONArray();
                        }
                        // The cached page object is handed to setFirstPageData unchanged.
                        JSONObject pageJson = jsonObject.getJSONObject("page");
                        int selectCell = 0;
                        // The first item matching by postId or by localId wins. With no match
                        // selectCell stays 0, so the feed opens at the top. Example: items [p1, p2
                        // (transcoding), p3] with postId p3 become [p1, p3] after filtering, so
                        // selectCell is 1.
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            if ((!TextUtils.isEmpty(targetId) && targetId.equals(object.getString("postId"))) || (!TextUtils.isEmpty(localPostId) && localPostId.equals(object.getString("localId")))) {
                                selectCell = i;
                                break;
                            }
                        }

                        // 指定帖子的选中图片位置
                        if (selectCell >= 0 && picIndex > 0) {
                            // 替换数据中的状态
                            JSONObject object = dataArray.getJSONObject(selectCell);
                            // Applied only when picIdx was above 0. Example: picIdx=2 sets
                            // selectedIndex 2 on the selected item; removing it and adding it back
                            // at selectCell keeps its position.
                            object.put("selectedIndex", picIndex);
                            dataArray.remove(selectCell);
                            dataArray.add(selectCell, object);
                        }

                        // Writes the filtered list back, so the fragment receives items without
                        // the COPY and TRANSCODE entries.
                        jsonArray.getJSONObject(0).put("items", dataArray);
                        // The same selectCell is given to setFirstPageData and to
                        // scrollToPosition, so the list opens on the chosen post.
                        getFeedFragment(MyHomeFeedsDetailActivity.this).setFirstPageData(jsonArray, pageJson, selectCell);
                        getFeedFragment(MyHomeFeedsDetailActivity.this).scrollToPosition(selectCell);

                        // 延迟后自动播放
                        if (getFeedFragment(MyHomeFeedsDetailActivity.this) != null && getFeedFragment(MyHomeFeedsDetailActivity.this).getRecyclerView() != null) {
                            // startPlay is posted 100 ms later on the RecyclerView instead of
                            // being called directly after the data is set.
                            getFeedFragment(MyHomeFeedsDetailActivity.this).getRecyclerView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getPluginManager(MyHomeFeedsDetailActivity.this) != null) {
                                        getPluginManager(MyHomeFeedsDetailActivity.this).startPlay();
                                    }
                                }
                            }, 100);
                        }
                    }
                });
            }
        });
        // First-page params pass through unchanged, so a postId from the launch URI is still sent
        // with them.
        feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> param) {
                return param;
            }
        });
        // 空页面
        feedFragment.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull BasePublishController.Ui emptyInfo) {
                return ErrorViewFactory.emptyView(MyHomeFeedsDetailActivity.this, R.drawable.ihome_myhome_empty);
            }
        });
        // 后续分页请求去掉 postId
        feedFragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
            @Override
            public HashMap<String, String> decorateNextPageParams(HashMap<String, String> param) {
                // Next pages drop postId; previous pages below do the same, so only the first
                // request carries it.
                param.remove("postId");
                return param;
            }
        });
        feedFragment.setPrePageRequestDecoration(new LiquidFeedFragment.PrePageRequestDecoration() {
            @Override
            public HashMap<String, String> decoratePrePageParams(HashMap<String, String> param) {
                param.remove("postId");
                return param;
            }
        });
        // initViews must run before registerReceivers, which sets listeners on backView and
        // refreshLayout that initViews assigns.
        pageHelper.attach(feedFragment.getLayoutContainer());
        loadRootFragment(R.id.fl_fragment_container, feedFragment);
        initViews();
        registerReceivers();
    }


    /**
     * @return 根据用户ID判断是自己的主页还是他人的主页
     */
    public boolean isSelfPage() {
        // Compares the targetId from the launch URI with the logged-in user id; a null userId
        // gives false and is logged.
        String loginUserId = IHomeLogin.getInstance().getUserId();
        if (userId != null && userId.equals(loginUserId)) {
            return true;
        }
        Log.e("MyHomeDetailActivity", "isSelf false: mUserId= " + userId + ", loginUserId= " + loginUserId);
        return false;
    }

    private BaseCell findCellByPostId(String postId) {
        if (TextUtils.isEmpty(postId)) {
            return null;
        }
        BaseCell remove = null;
        // Linear scan over the fragment's cells; cells without a data object or without postId are
        // skipped, and null is returned when nothing matches.
        if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() > 0) {
            for (BaseCell cell : feedFragment.getCells()) {
                if (cell != null && cell.l != null && cell.l.containsKey("postId")) {
                    if (postId.equals(cell.l.getString("postId"))) {
                        remove = cell;
                        break;
                    }
                }
            }
        }
        return remove;
    }


    private void initViews() {
        backView = findViewById(R.id.icon_back);
        titleView = findViewById(R.id.page_title);
        // The title from the launch URI is set only when non-empty.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }

        // Inflated without a parent and wrapped in a HeaderView used as the refresh layout's
        // refresh view.
        View loadEndView = LayoutInflater.from(this).inflate(R.layout.pre_load_end_view, null);
        refreshLayout = findViewById(R.id.nestedRefreshLayout);
        refreshLayout.setRefreshView(new HeaderView(this, loadEndView));
        refreshLayout.setEnabled(true);
    }

    private void registerReceivers() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Pulling ends the refresh at once and returns false, so a pull never turns into a reload
        // of this feed.
        refreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                // 下拉时立即结束刷新
                getRefreshLayout(MyHomeFeedsDetailActivity.this).finishRefresh();
                return false;
            }
        });

        // The receiver is created only once; it is registered with the local broadcast manager and
        // unregistered in onDestroy.
        if (commentReceiver == null) {
            commentReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context arg0, Intent intent) {
                    // Only "CommentOpt" broadcasts with a non-empty postId are recorded, and each
                    // id is added once.
                    if (TextUtils.equals(intent.getAction(), "CommentOpt")) {
                        String postId = intent.getStringExtra("postId");
                        if (!TextUtils.isEmpty(postId)) {
                            // Recreates the list if it was set to null, so the add below has a
                            // list to write to.
                            if (getCommentPostIds(MyHomeFeedsDetailActivity.this) == null) {
                                setCommentPostIds(MyHomeFeedsDetailActivity.this, new ArrayList<String>());
                            }
                            if (!getCommentPostIds(MyHomeFeedsDetailActivity.this).contains(postId)) {
                                getCommentPostIds(MyHomeFeedsDetailActivity.this).add(postId);
                            }
                        }
                    }
                }

            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CommentOpt");
        LocalBroadcastManager.getInstance(this).registerReceiver(commentReceiver, intentFilter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause; playback restarts on every resume.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_MyHome_UGCFeeds", true, "14214356");
        if (pluginManager != null) {
            pluginManager.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_MyHome_UGCFeeds", false, "14214356");
    }


    @Override
    public void onDestroy() {

        // Published only when at least one comment broadcast arrived, under feedId plus
        // "post_comment"; for example feedId "abc" gives the key "abcpost_comment".
        if (commentPostIds != null && commentPostIds.size() > 0) {
            StateHub.getInstance().putDefaultState(this.feedId + "post_comment", commentPostIds);
            commentPostIds.clear();
        }
        if (publishTask != null) {
            PublishTaskManager.getInstance().removeTask(publishTask);
        }
        if (liquidPlugin != null) {
            liquidPlugin.unregister(this);
        }
        if (commentReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReceiver);
        }

        // Unregisters every key that onUnbind registered, using the same listener instances.
        for(String likePostId : likedPostIds){
            if(!TextUtils.isEmpty(likePostId)){
                StateHub.getInstance().unregisterListener("like", likePostId, likeListener);
            }
        }
        for(String collectPostId : collectedPostIds){
            if(!TextUtils.isEmpty(collectPostId)){
                StateHub.getInstance().unregisterListener("collection", collectPostId, collectionListener);
            }
        }
        CommentBizComponent.getInstance(this).release(this);
        if (pageHelper != null) {
            pageHelper.detach();
        }
        // super.onDestroy runs last, after every listener and receiver has been released.
        super.onDestroy();
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarStyle();
    }

    // 状态栏使用浅色背景与深色图标
    private void setStatusBarStyle() {
        // The light status bar flag needs API 23, so older versions keep the default style.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            int newDecorViewFlags = window.getDecorView().getSystemUiVisibility();
            // OR-ing onto the current flags keeps any system UI flags already set on the decor
            // view.
            newDecorViewFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(newDecorViewFlags);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }


    /**
     * An empty post id returns at once, with no playback restart and no album refresh.
     */
    public void removeFeedCell(boolean isFinish, String post) {
        if (TextUtils.isEmpty(post)) {
            return;
        }
        // Playback restart and the album refresh below run even when no cell matched the post id.
        BaseCell remove = findCellByPostId(post);
        if (remove != null) {
            feedFragment.removeCell(remove);
        }
        // 删除后刷新播放位置
        if (pluginManager != null) {
            pluginManager.startPlay();
        }
        notifyAlbumRefresh();
    }

    /**
     * 发送 album 刷新事件
     */
    private void notifyAlbumRefresh() {
        // An empty JSON object is the payload; the put under "album"/"refresh" is the event
        // itself.
        JSONObject object = new JSONObject();
        StateHub.getInstance().putState("album", "refresh", object);
    }

    @Override
    public void finish() {
        Log.e("MyHomeDetailActivity", "finish ");
        if (pluginManager != null) {
            pluginManager.stopPlay();
        }
        // 缓存删除数据
        CacheManager.getInstance().remove(feedId);
        super.finish();
    }

    /**
     * Stores the component info on the activity and returns it, so the caller can also assign the
     * result.
     */
    public static JSONArray setComponentInfo(MyHomeFeedsDetailActivity feedsDetailActivity, JSONArray info) {
        feedsDetailActivity.componentInfo = info;
        return info;
    }

    public static LiquidFeedFragment getFeedFragment(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.feedFragment;
    }

    public static String setFeedId(MyHomeFeedsDetailActivity feedsDetailActivity, String feedId) {
        feedsDetailActivity.feedId = feedId;
        return feedId;
    }

    public static ArrayList setCommentPostIds(MyHomeFeedsDetailActivity feedsDetailActivity, ArrayList ids) {
        feedsDetailActivity.commentPostIds = ids;
        return ids;
    }

    public static NestedRefreshLayout getRefreshLayout(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.refreshLayout;
    }
    public static ArrayList getLikedPostIds(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.likedPostIds;
    }
    public static StateUpdateListener getLikeListener(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.likeListener;
    }
    public static ArrayList getCollectedPostIds(MyHomeFeedsDetailActivity feedsDetailActivity) {
       return feedsDetailActivity.collectedPostIds;
    }
    public static StateUpdateListener getCollectionListener(MyHomeFeedsDetailActivity feedsDetailActivity) {
      return  feedsDetailActivity.collectionListener;
    }


    public static int getPicIndex(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.picIndex;
    }

    public static HomeVideoPlugin getPluginManager(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.pluginManager;
    }
    public static ArrayList getCommentPostIds(MyHomeFeedsDetailActivity feedsDetailActivity) {
        return feedsDetailActivity.commentPostIds;
    }
}
