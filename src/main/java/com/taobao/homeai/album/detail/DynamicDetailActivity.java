/*
 * Shows an album's posts as a feed under a title bar and above a bottom bar, and opens the post
 * detail screen when a card is tapped. onCreate first fills the bottom bar from the launch URI's
 * query. It then builds the feed with its card widgets, cell plugins and decorations, and
 * registers a feed-changed listener. The response decoration fills pageModel page by page. On the
 * first page it also binds the album extra model and registers like and collection listeners.
 * Those StateHub listeners keep pageModel and albumModel in step with changes made elsewhere, and
 * onDestroy unregisters them. onStart links the list scroll to both bars once, and onResume and
 * onPause start and stop the video plugin.
 */
package com.taobao.homeai.album.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.tools.ir.runtime.b;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.datatype.VideoInfo;
import com.taobao.homeai.myhome.view.HeaderView;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

import app.media.CellListener;
import app.media.StateHub;
import app.media.StateUpdateListener;
import tb.ImagePostCard;
import tb.VideoPostCard;

public class DynamicDetailActivity extends AlbumBaseActivity {

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /**
     * Pull container around the feed. Its pull handler ends each refresh at once. It is disabled
     * when the first page is empty or the last cell is removed.
     */
    private NestedRefreshLayout refreshLayout;
    private LiquidFeedFragment.FeedFragmentBuilder feedConfig = null;
    /**
     * Title bar container that appBarScrollHelper moves with the list scroll.
     */
    private ViewGroup appBarLayout;
    /**
     * Both scroll helpers are created once in onStart. onResume restores them only after both
     * exist.
     */
    public ScrollLinkage appBarScrollHelper;
    public ScrollLinkage bottomBarScrollHelper;
    /**
     * Video plugin added to the feed with a top offset of 0 and a bottom offset of 80. It is
     * started 200 ms after a successful response and on each resume, and stopped in onPause and
     * onDestroy.
     */
    private HomeVideoPlugin exposureTracker = null;
    /**
     * Guards onStart so the header placeholder and the scroll helpers are set up only on the first
     * start, not on every return to the foreground.
     */
    private boolean initialized = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The white window background is set before super.onCreate and before the layout is
        // inflated.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_dynamic_detail);
        // Opens page tracking with true. onDestroy closes it with the same page name and false.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_AlbumList", true, "albumlist");

        // bottomBar is an inherited field. It is filled from the launch URI query here, before any
        // response arrives, and refilled from the first page's extra.
        bottomBar = (AlbumBottomBar) findViewById(R.id.album_bar_bottom);
        bindBottomBar(bottomBar);

        // Registered under the "context" scope and unregistered in onDestroy. The listener itself
        // also ignores every key but this one.
        StateHub.getInstance().registerListener("context", "key_stathub_feedChanged", feedChangedListener);

        // Must run before the first response arrives, because the response decoration calls
        // refreshLayout.setEnabled without a null check.
        initRefreshLayout();

        appBarLayout = (ViewGroup) findViewById(R.id.appbar_layout);

        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.icon_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionBarMore(v);
            }
        });

        // Params, plugins and widgets must all be added to this builder before build() creates
        // feedFragment. Later additions to the builder would not reach the fragment.
        feedConfig = new LiquidFeedFragment.FeedFragmentBuilder("dynamicAlbumContent", "2020052200");
        // 页面需要的参数
        feedConfig.setParams(getPageParams());
        // The feed has no pull of its own. Pulling is handled by refreshLayout.
        // Both listeners run on every removal. When the last cell goes, the feed is reset to an
        // empty array and the empty view is shown. The second one also turns off pull on
        // refreshLayout.
        feedConfig.addCellPlugin(new CellListener() {
            @Override
            public void onCellRemove(BaseCell cell) {
                super.onCellRemove(cell);
                if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                    feedFragment.setData(new JSONArray());
                    feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                    feedFragment.showEmptyView(null);
                }
            }
        });
        feedConfig.addCellPlugin(new CellListener() {
            @Override
            public void onCellRemove(BaseCell cell) {
                super.onCellRemove(cell);
                if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                    feedFragment.setData(new JSONArray());
                    feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                    feedFragment.showEmptyView(null);
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(false);
                    }
                }
            }
        });
        // Image cards log a ContentCard event on exposure and on click, with the same extras. A
        // click then opens the detail screen with the pressed picture index.
        feedConfig.addNativeWidget("detail_feed_image_post", new ImagePostCard(new ImagePostCard.Listener() {
            @Override
            public void onItemExposure(@NonNull View view, @NonNull PostInfo postInfo) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("contentId", postInfo.postId);
                extras.put("index", postInfo.utIndex + "");
                extras.put("listType", "grid");
                extras.put("contentType", "post");
                extras.put("requestId", postInfo.requestId);
                TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", extras);
            }
            @Override
            public void onItemClick(@NonNull View view, @NonNull PostInfo postInfo, int pressPostion) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("contentId", postInfo.postId);
                extras.put("index", postInfo.utIndex + "");
                extras.put("listType", "grid");
                extras.put("contentType", "post");
                extras.put("requestId", postInfo.requestId);
                TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", extras);
                startAlbumDetail(view, postInfo.postId, pressPostion);
            }
        }));
        // Video cards use a post_id key instead of contentId and add isLocalVideo. A click passes
        // -1, so the detail intent gets no picIdx.
        feedConfig.addNativeWidget("detail_feed_video_post", new VideoPostCard(new VideoPostCard.Listener() {
            @Override
            public void onItemExposure(@NonNull View view, @NonNull VideoInfo videoInfo) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("post_id", videoInfo.postId);
                extras.put("index", videoInfo.utIndex + "");
                extras.put("listType", "grid");
                extras.put("contentType", "video");
                extras.put("isLocalVideo", String.valueOf(videoInfo.isLocalVideo));
                extras.put("requestId", videoInfo.requestId);
                TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", extras);
            }
            @Override
            public void onItemClick(@NonNull View view, @NonNull VideoInfo videoInfo) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("post_id", videoInfo.postId);
                extras.put("index", videoInfo.utIndex + "");
                extras.put("listType", "grid");
                extras.put("contentType", "video");
                extras.put("requestId", videoInfo.requestId);
                extras.put("isLocalVideo", String.valueOf(videoInfo.isLocalVideo));
                TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", extras);
                startAlbumDetail(view, videoInfo.postId, -1);
            }
        }));
        // The plugin is added to the builder before its offsets are set. The same instance stays
        // in the field, so lifecycle methods can start and stop it.
        exposureTracker = new HomeVideoPlugin();
        feedConfig.addCellPlugin(exposureTracker);
        exposureTracker.setTopOffset(0);
        exposureTracker.setBottomOffset(80);
        feedFragment = feedConfig.build();
        // When the feed has nothing to show, the same empty view is used whatever the status.
        feedFragment.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull BasePublishController.Ui status) {
                return ErrorViewFactory.emptyView(DynamicDetailActivity.this, R.drawable.ihome_myhome_empty);
            }
        });
        feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
                return super.decorateFirstPageParams(params);
            }

            @Override
            public String buildFirstRequestCacheKey(HashMap<String, String> q) {
                // The first-page cache key is the albumId entry of the request params, so each
                // album has its own cached first page. Without that entry the key is null.
                return q.get("albumId");
            }
        });
        feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
            @Override
            public void onResponseReceived(@NonNull JSONObject response, boolean bizSuccess, boolean isNextPage, boolean isCache) {
                // The feed tells every page's end, failed or not, and whether it was a next page.
                if (!bizSuccess) return;
                // isCache is not checked here, so a cached first page is handled the same way as a
                // network one.
                boolean firstPage = !isNextPage;
                // The first page replaces pageModel and later pages are merged into it, so
                // pageModel holds every loaded page. startAlbumDetail passes that whole model
                // on.
                PageUiModel data = response.toJavaObject(PageUiModel.class);
                if (firstPage) {
                    pageModel = data;
                    if (pageModel.isDataEmpty()) {
                        refreshLayout.setEnabled(false);
                    }

                    // Only the first data block's items decide load-more. For example, a block
                    // with 3 items enables auto load-more, while 10 items, or a null items list,
                    // show the load-more end and clear the decoration. An empty pageModel also
                    // takes the else branch.
                    if (!pageModel.isDataEmpty() && pageModel.data.get(0).items != null && pageModel.data.get(0).items.size() <= 3) {
                        feedFragment.getRecyclerView().enableAutoLoadMore(DynamicDetailActivity.this, null);
                        feedFragment.setShowLoadMoreDecoration(new LiquidFeedFragment.ShowLoadMoreDecoration() {
                        });
                    } else {
                        feedFragment.showLoadMoreEnd(true);
                        feedFragment.setShowLoadMoreDecoration(null);
                    }
                } else {
                    pageModel.mergeData(data);
                }

                // A missing or empty "data" array leaves bodyObj null.
                JSONArray dataArray = response.getJSONArray("data");
                JSONObject bodyObj = (dataArray == null || dataArray.isEmpty()) ? null : (JSONObject) dataArray.get(0);
                // 替换为本地组装的componentInfo
                if (bodyObj != null && bodyObj.containsKey("componentInfo")) {
                    // The server's componentInfo is replaced by the three native entries from
                    // buildComponentInfo. This happens only when the key was already present, so a
                    // block without it gets none.
                    bodyObj.remove("componentInfo");
                    bodyObj.put("componentInfo", buildComponentInfo());
                }

                if (firstPage) {
                    // Only the first page carries the album extra. An early return here also skips
                    // the delayed startPlay below, so the plugin starts only on the next resume.
                    JSONObject extraJO = response.getJSONObject("extra");
                    if (extraJO == null || extraJO.isEmpty() || bottomBar == null) {
                        return;
                    }
                    AlbumExtraUIModel albumExtraUIModel = JSONObject.toJavaObject(extraJO, AlbumExtraUIModel.class);
                    // bindAlbumModel is inherited. After it runs, albumModel is read by the like
                    // and collection listeners, by startAlbumDetail and by onDestroy.
                    bindAlbumModel(albumExtraUIModel);

                    bottomBar.updataUIModel(albumExtraUIModel);
                    // The two keys join the album resource type for LIKE or COLLECTION with the
                    // albumId. onDestroy rebuilds them the same way, so unregistering finds the
                    // same entries.
                    String likedKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.LIKE, InteractionTypeConfig.DEF_LIKE_RES_TYPE), String.valueOf(albumExtraUIModel.albumId));
                    String collectKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.COLLECTION, InteractionTypeConfig.DEF_LIKE_RES_TYPE), String.valueOf(albumExtraUIModel.albumId));
                    StateHub.getInstance().registerListener("like", likedKey, likeListener);
                    StateHub.getInstance().registerListener("collection", collectKey, collectListener);
                }
                if (feedFragment.getRecyclerView() != null) {
                    // Playback starts 200 ms later on the list's message queue, after this
                    // response handler has returned.
                    feedFragment.getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (exposureTracker != null) {
                                exposureTracker.startPlay();
                            }
                        }
                    }, 200);
                }
            }
        });
        // Attaches the fragment to the container. onStart and onResume later reach its
        // RecyclerView through feedFragment.
        loadRootFragment(R.id.fl_fragment_container, feedFragment);
    }

    /**
     * Hands the whole loaded pageModel to AlbumDetailActivity through CacheManager, not through
     * the Intent. The cache key is the hash code of the view's context, so launches from views
     * that share a context overwrite one entry.
     */
    private void startAlbumDetail(@NonNull View view, String postId, int pressPostion) {
        try {
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            // The detail screen gets the same launch URI, and with it the same query params.
            intent.setData(getIntent().getData());

            String key = String.valueOf(view.getContext().hashCode());
            // Current like and collect values are copied into the model's extra first, so the
            // detail page starts from the counts shown here. A null pageModel throws and is
            // caught below, and no activity starts.
            if (albumModel != null) {
                pageModel.extra.put("like", albumModel.like);
                pageModel.extra.put("likeNum", albumModel.likeNum);
                pageModel.extra.put("collect", albumModel.collect);
                pageModel.extra.put("collectNum", albumModel.collectNum);
            }
            CacheManager.getInstance().put(key, pageModel);

            intent.putExtra("feedDataKey", key);
            intent.putExtra("postId", postId);
            // picIdx is set only for image cards. Video clicks pass -1.
            if (pressPostion != -1) {
                intent.putExtra("picIdx", pressPostion);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the matching post in pageModel with the JSONObject published under
     * key_stathub_feedChanged. The detail screen can then receive the updated post through
     * startAlbumDetail.
     */
    private StateUpdateListener feedChangedListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            // The key is compared without regard to case.
            if (!"key_stathub_feedChanged".equalsIgnoreCase(key)) {
                return;
            }
            try {
                // 逐一比对postId，将数据源中符合条件的数据值替换为value
                if (pageModel.isDataEmpty()) {
                    // A null pageModel throws here, and the catch below ignores it.
                    return;
                }

                // A value that is not a JSONObject throws ClassCastException, which is caught, and
                // nothing is replaced.
                JSONObject newPostData = (JSONObject)value;

                for (int i = 0; i < pageModel.getDataItems().size(); i++) {
                    JSONObject item = pageModel.getDataItems().getJSONObject(i);

                    if (item == null || !item.containsKey("postId")) {
                        continue;
                    }

                    String sourcePostId = item.getString("postId");

                    String targetPostId = newPostData.getString("postId");
                    // Items with an empty postId never match, and a null target id never matches.
                    // Only the first match is replaced, and only in pageModel; the visible list
                    // is not refreshed here.
                    if (!TextUtils.isEmpty(sourcePostId) && sourcePostId.equalsIgnoreCase(targetPostId)) {
                        // remove and then add at the same index keep the item's position. For
                        // example, a match at index 2 leaves the new post at index 2.
                        pageModel.getDataItems().remove(i);
                        pageModel.getDataItems().add(i, newPostData);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 关联笔记点赞与相册点赞结果
    private StateUpdateListener likeListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            if (value instanceof JSONObject) {
                JSONObject likeState = (JSONObject) value;
                // Every JSONObject like state is republished under "context"/"like" before the id
                // check, so it is passed on even when it belongs to another album.
                StateHub.getInstance().putState("context", "like", value);
                String id = likeState.getString("id");
                try {
                    // A null id, albumModel or likeCount throws inside the try and is only printed.
                    if (id.equalsIgnoreCase(albumModel.getAlbumId()) && likeState.containsKey("isLiked")) {
                        // Like states carry id, isLiked and likeCount. The collection listener
                        // reads different keys.
                        int likeNum = likeState.getInteger("likeCount");
                        boolean isLiked = likeState.getBoolean("isLiked");

                        // Both the count and the flag must differ from the current values. A
                        // change in only one of them leaves albumModel and the bottom bar as they
                        // are.
                        if (albumModel.likeNum != likeNum && albumModel.like != isLiked) {
                            albumModel.likeNum = likeNum;
                            albumModel.like = isLiked;
                            bottomBar.updataLike(albumModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 关联笔记收藏与相册收藏结果
    private StateUpdateListener collectListener = new StateUpdateListener() {
        @Override
        public void onStateUpdate(String key, Object value) {
            if (value instanceof JSONObject) {
                JSONObject collectState = (JSONObject) value;
                // 延时后再同步收藏状态
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Collection states carry postId, postSelected and postNumber. Here
                            // postId is compared with the album id, and the both-must-differ rule
                            // of likeListener applies the same way.
                            if (collectState.getString("postId").equalsIgnoreCase(albumModel.getAlbumId()) && collectState.containsKey("postSelected")) {
                                int collectNum = collectState.getInteger("postNumber");
                                boolean isCollect = collectState.getBoolean("postSelected");

                                // As with likes, a change in only the count or only the flag
                                // leaves albumModel and the bar unchanged.
                                if (albumModel.collectNum != collectNum && albumModel.collect != isCollect) {
                                    albumModel.collectNum = collectNum;
                                    albumModel.collect = isCollect;
                                    bottomBar.updataCollection(albumModel);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
            }
        }
    };

    private void initRefreshLayout() {
        refreshLayout = (NestedRefreshLayout) findViewById(R.id.nestedRefreshLayout);
        View view = LayoutInflater.from(this).inflate(R.layout.pre_load_end_sec_view, null);
        // The pull header wraps the inflated pre_load_end_sec_view layout.
        refreshLayout.setRefreshView(new HeaderView(this, view));
        refreshLayout.setEnabled(true);
        refreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {

            @Override
            public boolean onPull() {
                // Each pull finishes at once. Nothing is reloaded here, so the header only shows
                // briefly.
                refreshLayout.finishRefresh();
                return false;
            }
        });
    }

    /**
     * Builds a first bar model from the launch URI query before any response arrives. The first
     * page's extra later replaces it through updataUIModel.
     */
    private void bindBottomBar(AlbumBottomBar bar) {
        AlbumExtraUIModel model = new AlbumExtraUIModel();

        HashMap<String, String> q = readQueryParams();
        if (q.containsKey("title")) {
            model.title = q.get("title");
        }

        if (q.containsKey("subtitle")) {
            model.subtitle = q.get("subtitle");
        }

        if (q.containsKey("avatar")) {
            model.avatar = q.get("avatar");
        }

        if (q.containsKey("displayName")) {
            model.displayName = q.get("displayName");
        }

        // The bar is updated only when a non-empty title came in. A URI with only an avatar or
        // displayName leaves the bar untouched.
        if (!TextUtils.isEmpty(model.title)) {
            bar.updataUIModel(model);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // feedFragment must already exist, because onCreate builds it before the first onStart.
        if (!initialized) {
            TPRecyclerView recyclerView = feedFragment.getRecyclerView();
            // Adds a blank header whose height is the title-height dimension. It is added only
            // when the list has no header yet, so the first row starts below the title bar space.
            if (recyclerView.getHeaderViewsCount() == 0) {
                View placeholder = new View(this);
                placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ihome_title_height)));
                recyclerView.addHeaderView(placeholder);
            }

            // Each helper links the list scroll to one bar: the title bar here, the bottom bar in
            // the next helper.
            appBarScrollHelper = new ScrollLinkage(recyclerView, appBarLayout);
            appBarScrollHelper.apply(true);
            bottomBarScrollHelper = new ScrollLinkage(recyclerView, bottomBar);
            bottomBarScrollHelper.apply();

            // Set last, so a failure above leaves the flag false and the setup runs again on the
            // next start.
            initialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (appBarScrollHelper != null && bottomBarScrollHelper != null) {
            // Both helpers are restored together. They are null before the first onStart
            // completes.
            appBarScrollHelper.restore();
            bottomBarScrollHelper.restore();
        }

        TPRecyclerView recyclerView = feedFragment.getRecyclerView();
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                // Rebinds every row on each resume, even when nothing has changed.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (exposureTracker != null) {
                exposureTracker.startPlay();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exposureTracker != null) {
            // Stopped on pause, so the plugin does not play while the screen is hidden.
            exposureTracker.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_AlbumList", false, "albumlist");

        if (exposureTracker != null) {
            exposureTracker.stopPlay();
        }
        // 注销笔记中的监听器
        if (albumModel != null) {
            String likeKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.LIKE, InteractionTypeConfig.DEF_LIKE_RES_TYPE), String.valueOf(albumModel.albumId));
            String collectKey = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.COLLECTION, InteractionTypeConfig.DEF_LIKE_RES_TYPE), String.valueOf(albumModel.albumId));
            StateHub.getInstance().unregisterListener("like", likeKey, likeListener);
            StateHub.getInstance().unregisterListener("collection", collectKey, collectListener);
        }
        // 注销feed容器的监听器
        StateHub.getInstance().unregisterListener("context", "key_stathub_feedChanged", feedChangedListener);
    }

    /**
     * 组装动态相册所需的componentInfo参数
     */
    private JSONArray buildComponentInfo() {
        // Returns three entries in order: image post, article, video post. Each is version 1 and
        // of type Native. A new array is built on every call, so each response gets its own copy.
        JSONArray component = new JSONArray();

        JSONObject jo = new JSONObject();
        jo.put("name", "detail_feed_image_post");
        jo.put("version", 1);
        jo.put("type", "Native");

        JSONObject generalLP = new JSONObject();
        generalLP.put("name", "detail_feed_article");
        generalLP.put("version", 1);
        generalLP.put("type", "Native");

        JSONObject videoLP = new JSONObject();
        videoLP.put("name", "detail_feed_video_post");
        videoLP.put("version", 1);
        videoLP.put("type", "Native");

        component.add(jo);
        component.add(generalLP);
        component.add(videoLP);
        return component;
    }

    @SuppressLint("NewApi")
    private HashMap<String, String> readQueryParams() {
        HashMap<String, String> params = new HashMap<>();

        if (getIntent().getData() != null) {
            for (String paramName : getIntent().getData().getQueryParameterNames()) {
                params.put(paramName, getIntent().getData().getQueryParameter(paramName));
            }
        }

        return params;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate, once the decor view exists.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        // Only on API 23 and above, the light-status-bar flag is ORed into the existing flags and
        // the bar is made transparent. Older versions keep the default style.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
