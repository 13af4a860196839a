/*
 * Shows one album's posts as a Tangram-based feed with an app bar, a bottom bar and a
 * pull-to-refresh layout. onCreate configures a feed builder with native cards for image, video
 * and text posts, empty-feed handling, a video plugin and request/response decorations, then
 * builds the fragment and attaches it. Successful responses store the first page in pageModel and
 * merge later pages into it, inject a componentInfo array into the first card, bind album extras
 * to the bottom bar and register like and collect listeners on StateHub under topics keyed by
 * album id, which onDestroy unregisters. Tapping a card caches pageModel in CacheManager under a
 * random key and opens AlbumDetailActivity with that key.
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
import com.android.alibaba.ip.runtime.IpChange;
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
import tb.TextCard;
import tb.VideoPostCard;

public class AlbumDynamicDetailActivity extends AlbumBaseActivity {
    /**
     * While this holds an IpChange, each method of the class hands its call and arguments to
     * ipc$dispatch with a signature string and skips its own body; while it is null the bodies
     * below run. The anonymous classes check their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;

    static {
        // 预先初始化 homepage 模块
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /**
     * Set up by parseIntentParams during onCreate; the empty-feed paths disable it so an empty
     * album can't be pulled.
     */
    private NestedRefreshLayout refreshLayout;

    /**
     * Static bridge that lets the anonymous listeners reach the private field; it returns null if
     * parseIntentParams has not run yet.
     */
    public static NestedRefreshLayout getRefreshLayout(AlbumDynamicDetailActivity albumDynamicDetailActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? albumDynamicDetailActivity.refreshLayout : (NestedRefreshLayout) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;)Lcom/taobao/homeai/view/refresh/NestedRefreshLayout;", new Object[]{albumDynamicDetailActivity});
    }

    /**
     * Static bridge to the private openDetail, used by the card click listeners.
     */
    public static void openDetail(AlbumDynamicDetailActivity albumDynamicDetailActivity, View view, String postId, int imageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            albumDynamicDetailActivity.openDetail(view, postId, imageIndex);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;Landroid/view/View;Ljava/lang/String;I)V", new Object[]{albumDynamicDetailActivity, view, postId, new Integer(imageIndex)});
        }
    }

    /**
     * Returns a fresh component-info array from updateAlbumCount on each call, so each injected
     * card gets its own instance.
     */
    public static JSONArray buildComponentInfo(AlbumDynamicDetailActivity albumDynamicDetailActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? albumDynamicDetailActivity.updateAlbumCount() : (JSONArray) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{albumDynamicDetailActivity});
    }

    /**
     * Static bridges for the two listeners registered on StateHub once the first page's album id
     * is known.
     */
    public static StateUpdateListener getLikeListener(AlbumDynamicDetailActivity albumDynamicDetailActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? albumDynamicDetailActivity.likeListener : (StateUpdateListener) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;)Ltb/dbr;", new Object[]{albumDynamicDetailActivity});
    }

    public static StateUpdateListener getCollectListener(AlbumDynamicDetailActivity albumDynamicDetailActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? albumDynamicDetailActivity.collectListener : (StateUpdateListener) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;)Ltb/dbr;", new Object[]{albumDynamicDetailActivity});
    }

    public static HomeVideoPlugin getLiquidPlugin(AlbumDynamicDetailActivity albumDynamicDetailActivity) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? albumDynamicDetailActivity.liquidPlugin : (HomeVideoPlugin) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/album/detail/AlbumDynamicDetailActivity;)Lcom/taobao/android/cmykit/liquid/plugin/c;", new Object[]{albumDynamicDetailActivity});
    }

    /**
     * Filled step by step in onCreate; build() turns it into feedFragment, so every widget and
     * plugin has to be added before that call.
     */
    private LiquidFeedFragment.FeedFragmentBuilder feedConfig = null;
    /**
     * Registered as a cell plugin; playback starts 200 ms after each successful response and in
     * onResume, and stops in onPause and onDestroy.
     */
    private HomeVideoPlugin liquidPlugin = null;
    /**
     * Both trackers are created once in onStart from the recycler view and the bar they follow;
     * onResume restores them only after both exist.
     */
    public ScrollLinkage appBarTracker;
    public ScrollLinkage bottomBarTracker;
    /**
     * Keeps onStart's header and tracker setup to a single run even when the activity is stopped
     * and started again.
     */
    private boolean started = false;
    /**
     * Found in onCreate and passed to the app bar tracker in onStart.
     */
    private ViewGroup appBarLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_dynamic_detail);
        // Opens page tracking for the album list; the matching false call is made in onDestroy.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_AlbumList", true, "albumlist");
        bottomBar = (AlbumBottomBar) findViewById(R.id.album_bar_bottom);
        // Fills the bottom bar from the URI query parameters before any response arrives; the
        // first page's extra later replaces this with server data.
        bindBottomBar(bottomBar);
        // Unregistered in onDestroy; keeps pageModel entries in step with post changes published
        // under this key.
        StateHub.getInstance().registerListener("context", "key_stathub_feedChanged", feedChangedListener);
        // Has to run before any response is handled, because the response decoration calls
        // setEnabled on getRefreshLayout without a null check.
        parseIntentParams();
        appBarLayout = (ViewGroup) findViewById(R.id.appbar_layout);
        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    finish();
                } else {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });

        findViewById(R.id.icon_more).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    doActionBarMore(v);
                } else {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });
        feedConfig = new LiquidFeedFragment.FeedFragmentBuilder("dynamicAlbumContent", "2020052200");
        feedConfig.setParams(getPageParams());
        // The feed has no refresh of its own. Pulling is handled by refreshLayout, whose handler
        // finishes at once without reloading.
        feedConfig.addCellPlugin(new CellListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCellRemove(BaseCell cell) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    super.onCellRemove(cell);
                    // Once the last cell is gone the feed is reset to an empty array, the footer
                    // is told loading succeeded with more to come, and the empty view from the
                    // decoration below is shown.
                    if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                        feedFragment.setData(new JSONArray());
                        feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                        feedFragment.showEmptyView(null);
                    }
                } else {
                    ipChange2.ipc$dispatch("onCellRemove.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
                }
            }
        });
        feedConfig.addCellPlugin(new CellListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCellRemove(BaseCell cell) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    super.onCellRemove(cell);
                    // Same reset as the listener above, which also sees each removal, plus
                    // disabling pull-to-refresh once the feed is empty.
                    if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                        feedFragment.setData(new JSONArray());
                        feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                        feedFragment.showEmptyView(null);
                        if (AlbumDynamicDetailActivity.getRefreshLayout(AlbumDynamicDetailActivity.this) != null) {
                            AlbumDynamicDetailActivity.getRefreshLayout(AlbumDynamicDetailActivity.this).setEnabled(false);
                        }
                    }
                } else {
                    ipChange2.ipc$dispatch("onCellRemove.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
                }
            }
        });

        // 注册卡片
        feedConfig.addNativeWidget("detail_feed_image_post", new ImagePostCard(new ImagePostCard.Listener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemExposure(@NonNull View view, @NonNull PostInfo model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Exposure parameters; utIndex is turned into text by concatenation, so index
                    // 3 is sent as "3", and the page name is whatever UTPageHitHelper reports as
                    // current.
                    HashMap<String, String> utparam = new HashMap<>();
                    utparam.put("contentId", model.postId);
                    utparam.put("index", model.utIndex + "");
                    utparam.put("listType", "grid");
                    utparam.put("contentType", "post");
                    utparam.put("requestId", model.requestId);
                    TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", utparam);
                } else {
                    ipChange2.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/homeai/myhome/datatype/PostInfo;)V", new Object[]{this, view, model});
                }
            }

            @Override
            public void onItemClick(@NonNull View view, @NonNull PostInfo model, int imgIndex) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    HashMap<String, String> utparam = new HashMap<>();
                    utparam.put("contentId", model.postId);
                    utparam.put("index", model.utIndex + "");
                    utparam.put("listType", "grid");
                    utparam.put("contentType", "post");
                    utparam.put("requestId", model.requestId);
                    // The click is tracked before the detail page opens, with the tapped image's
                    // index passed on so the detail can start on that picture.
                    TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", utparam);
                    AlbumDynamicDetailActivity.openDetail(AlbumDynamicDetailActivity.this, view, model.postId, imgIndex);
                } else {
                    ipChange2.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/homeai/myhome/datatype/PostInfo;I)V", new Object[]{this, view, model, new Integer(imgIndex)});
                }
            }
        }));
        feedConfig.addNativeWidget("detail_feed_video_post", new VideoPostCard(new VideoPostCard.Listener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemExposure(@NonNull View view, @NonNull VideoInfo model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    HashMap<String, String> utparam = new HashMap<>();
                    // Video cards report the post id under "post_id" and add "isLocalVideo" as
                    // "true" or "false", unlike the image card's "contentId".
                    utparam.put("post_id", model.postId);
                    utparam.put("index", model.utIndex + "");
                    utparam.put("listType", "grid");
                    utparam.put("contentType", "video");
                    utparam.put("isLocalVideo", String.valueOf(model.isLocalVideo));
                    utparam.put("requestId", model.requestId);
                    TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", utparam);
                } else {
                    ipChange2.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/homeai/myhome/datatype/VideoInfo;)V", new Object[]{this, view, model});
                }
            }

            @Override
            public void onItemClick(@NonNull View view, @NonNull VideoInfo model) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    HashMap<String, String> utparam = new HashMap<>();
                    utparam.put("post_id", model.postId);
                    utparam.put("index", model.utIndex + "");
                    utparam.put("listType", "grid");
                    utparam.put("contentType", "video");
                    utparam.put("requestId", model.requestId);
                    utparam.put("isLocalVideo", String.valueOf(model.isLocalVideo));
                    TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "ContentCard", utparam);
                    // An index of -1 makes openDetail leave the "picIdx" extra out.
                    AlbumDynamicDetailActivity.openDetail(AlbumDynamicDetailActivity.this, view, model.postId, -1);
                } else {
                    ipChange2.ipc$dispatch("b.(Landroid/view/View;Lcom/taobao/homeai/myhome/datatype/VideoInfo;)V", new Object[]{this, view, model});
                }
            }
        }));

        feedConfig.addNativeWidget("detail_feed_text", new TextCard(new TextCard.Listener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(@NonNull View view, String postId, JSONObject pageModel) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Text cards likewise open the detail with -1, so no image index is passed.
                    AlbumDynamicDetailActivity.openDetail(AlbumDynamicDetailActivity.this, view, postId, -1);
                } else {
                    ipChange2.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, view, postId, pageModel});
                }
            }
        }));

        // 配置插件
        liquidPlugin = new HomeVideoPlugin();
        // The plugin is registered on the builder before build(), then given a top offset of 0 and
        // a bottom offset of 80.
        feedConfig.addCellPlugin(liquidPlugin);
        liquidPlugin.setTopOffset(0);
        liquidPlugin.setBottomOffset(80);
        // The fragment comes from the builder here; the decorations below are set on the built
        // fragment, not on feedConfig.
        feedFragment = feedConfig.build();
        feedFragment.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createEmptyView(@NonNull BasePublishController.Ui viewModel) {
                IpChange ipChange2 = $ipChange;
                // Empty feeds show the shared empty view with the my-home empty drawable; the view
                // model argument is not used.
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? ErrorViewFactory.emptyView(AlbumDynamicDetailActivity.this, R.drawable.ihome_myhome_empty) : (View) ipChange2.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, viewModel});
            }
        });
        feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> paramMap) {
                IpChange ipChange2 = $ipChange;
                // First-page request parameters pass through the default decoration unchanged.
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? super.decorateFirstPageParams(paramMap) : (HashMap) ipChange2.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, paramMap});
            }

            @Override
            public String buildFirstRequestCacheKey(HashMap<String, String> paramMap) {
                IpChange ipChange2 = $ipChange;
                // The first request is cached per album: the key is the "albumId" parameter, or
                // null when that parameter is absent.
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? paramMap.get("albumId") : (String) ipChange2.ipc$dispatch("b.(Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{this, paramMap});
            }
        });
        feedFragment.setResponseDecoration(new LiquidFeedFragment.ResponseDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResponseReceived(@NonNull JSONObject dataResponse, boolean success, boolean isNextPage, boolean isDataFromFallback) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // The feed's presenter tells every page's end, failed or not, and whether it was a next page.
                    if (!success) return;
                    // Failed responses have already returned above, so everything below handles
                    // successful pages only.
                    boolean isFirstPage = !isNextPage;
                    // The whole response is mapped to PageUiModel before the first-page check, so
                    // the same object feeds both the replace and merge paths.
                    PageUiModel pageUiModel = dataResponse.toJavaObject(PageUiModel.class);
                    if (isFirstPage) {
                        // A first page replaces pageModel and a next page is merged into it, so
                        // pageModel must already hold a first page before any next page arrives.
                        pageModel = pageUiModel;
                        if (pageModel.isDataEmpty()) {
                            // getRefreshLayout is not null-checked here; parseIntentParams in
                            // onCreate is what makes it non-null.
                            AlbumDynamicDetailActivity.getRefreshLayout(AlbumDynamicDetailActivity.this).setEnabled(false);
                        }
                        // More than three items in the first data block, an empty page or a null
                        // item list ends load-more: with 5 items the end footer shows, while with
                        // 2 items the else branch runs.
                        if (pageModel.isDataEmpty() || pageModel.data.get(0).items == null || pageModel.data.get(0).items.size() > 3) {
                            feedFragment.showLoadMoreEnd(true);
                            feedFragment.setShowLoadMoreDecoration(null);
                        } else {
                            // 不超过三条时关闭自动加载更多
                            feedFragment.getRecyclerView().enableAutoLoadMore(AlbumDynamicDetailActivity.this, null);
                            // Installs a decoration that overrides nothing, so the load-more
                            // footer falls back to the decoration's default behaviour.
                            feedFragment.setShowLoadMoreDecoration(new LiquidFeedFragment.ShowLoadMoreDecoration() {
                                public static transient volatile IpChange $ipChange;
                            });
                        }
                    } else {
                        // Next pages extend pageModel in place, which is the object openDetail
                        // later hands to the detail page.
                        pageModel.mergeData(pageUiModel);
                    }
                    // A missing or empty "data" array leaves mainCard null.
                    JSONArray dataArray = dataResponse.getJSONArray("data");
                    // Only the first entry of "data" is treated as the main card; a missing or
                    // empty array skips the injection.
                    JSONObject mainCard = (dataArray == null || dataArray.isEmpty()) ? null : (JSONObject) dataArray.get(0);
                    // componentInfo is replaced only when the card already carries that key; a
                    // card without it is left untouched.
                    if (mainCard != null && mainCard.containsKey("componentInfo")) {
                        mainCard.remove("componentInfo");
                        // 加入componentInfo参数
                        mainCard.put("componentInfo", AlbumDynamicDetailActivity.buildComponentInfo(AlbumDynamicDetailActivity.this));
                    }
                    if (isFirstPage) {
                        // Album extras are read only from first pages; both early returns here
                        // also skip the delayed startPlay at the end.
                        JSONObject extraModel = dataResponse.getJSONObject("extra");
                        if (extraModel == null || extraModel.isEmpty()) {
                            return;
                        }
                        if (bottomBar == null) {
                            return;
                        }
                        // The extra is mapped once and handed to both the base class binding and
                        // the bottom bar.
                        AlbumExtraUIModel extra = JSONObject.toJavaObject(extraModel, AlbumExtraUIModel.class);
                        bindAlbumModel(extra);
                        bottomBar.updataUIModel(extra);

                        // Like and collect topics join the configured album interaction type with
                        // the album id; onDestroy rebuilds the same strings from
                        // albumModel.albumId to unregister.
                        String likeTopic = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.LIKE,
                                InteractionTypeConfig.DEF_LIKE_RES_TYPE), "" + extra.albumId);
                        String collectTopic = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album",
                                InteractType.COLLECTION, InteractionTypeConfig.DEF_LIKE_RES_TYPE), "" + extra.albumId);
                        // The listeners are registered through the static bridges on every
                        // successful first-page response.
                        StateHub.getInstance().registerListener("like", likeTopic, AlbumDynamicDetailActivity.getLikeListener(AlbumDynamicDetailActivity.this));
                        StateHub.getInstance().registerListener("collection", collectTopic, AlbumDynamicDetailActivity.getCollectListener(AlbumDynamicDetailActivity.this));
                    }
                    if (feedFragment.getRecyclerView() != null) {
                        // Playback is started 200 ms later on the recycler view's queue, after the
                        // new cells have had a chance to lay out.
                        feedFragment.getRecyclerView().postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                    if (AlbumDynamicDetailActivity.getLiquidPlugin(AlbumDynamicDetailActivity.this) != null) {
                                        AlbumDynamicDetailActivity.getLiquidPlugin(AlbumDynamicDetailActivity.this).startPlay();
                                    }
                                } else {
                                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                                }
                            }
                        }, 200);
                    }
                } else {
                    ipChange2.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;ZZZ)V", new Object[]{this, dataResponse, new Boolean(success), new Boolean(isNextPage), new Boolean(isDataFromFallback)});
                }
            }
        });
        // Attaches the built fragment into the container view, which starts the feed's lifecycle.
        loadRootFragment(R.id.fl_fragment_container, feedFragment);
    }

    /**
     * Opens the detail page for one post, passing the whole feed through CacheManager rather than
     * the intent; only the cache key, the post id and an optional image index travel as extras.
     */
    private void openDetail(@NonNull View view, String postId, int imageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                Intent intent = new Intent(this, AlbumDetailActivity.class);
                // The detail page gets the same data URI this page was opened with.
                intent.setData(getIntent().getData());
                // The key is the context's hash code in decimal followed by the current
                // milliseconds, so hash 42 at 1000 ms gives "421000".
                String random = String.valueOf(view.getContext().hashCode()) + System.currentTimeMillis();
                if (albumModel != null) {
                    // The album's latest like and collect state is copied into pageModel.extra so
                    // the detail page starts from it; if pageModel is still null the exception is
                    // caught below and nothing opens.
                    pageModel.extra.put("like", albumModel.like);
                    pageModel.extra.put("likeNum", albumModel.likeNum);
                    pageModel.extra.put("collect", albumModel.collect);
                    pageModel.extra.put("collectNum", albumModel.collectNum);
                }
                CacheManager.getInstance().put(random, pageModel);
                intent.putExtra("feedDataKey", random);
                intent.putExtra("postId", postId);
                // -1 is the "no image" value used by video and text cards.
                if (imageIndex != -1) {
                    intent.putExtra("picIdx", imageIndex);
                }
                startActivity(intent);
            } catch (Exception e) {
                // Any failure while building or starting the intent is only printed, so a tap can
                // silently do nothing.
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;I)V", new Object[]{this, view, postId, new Integer(imageIndex)});
        }
    }

    private void parseIntentParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Despite reading no intent data, this sets up the pull-to-refresh layout that the feed
        // code disables for empty albums.
        refreshLayout = (NestedRefreshLayout) findViewById(R.id.nestedRefreshLayout);
        // The header content is inflated without a parent and wrapped in a HeaderView as the
        // refresh indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.pre_load_end_sec_view, null);
        refreshLayout.setRefreshView(new HeaderView(this, view));
        refreshLayout.setEnabled(true);
        refreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onPull() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // A pull ends the refresh at once and reports false, so pulling reloads
                    // nothing.
                    AlbumDynamicDetailActivity.getRefreshLayout(AlbumDynamicDetailActivity.this).finishRefresh();
                    return false;
                }
                return ((Boolean) ipChange2.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
            }
        });
    }

    private void bindBottomBar(AlbumBottomBar bottomBar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Builds a model from the URI query parameters; each field is set only when its key is
            // present, so "?title=A&avatar=x" fills title and avatar and leaves subtitle and
            // displayName at their defaults.
            AlbumExtraUIModel extraUIModel = new AlbumExtraUIModel();
            HashMap<String, String> albumInfo = notifyAlbumManager();
            if (albumInfo.containsKey("title")) {
                extraUIModel.title = albumInfo.get("title");
            }
            if (albumInfo.containsKey("subtitle")) {
                extraUIModel.subtitle = albumInfo.get("subtitle");
            }
            if (albumInfo.containsKey("avatar")) {
                extraUIModel.avatar = albumInfo.get("avatar");
            }
            if (albumInfo.containsKey("displayName")) {
                extraUIModel.displayName = albumInfo.get("displayName");
            }
            // Without a non-empty title the bar is left as is, even if other fields were found.
            if (TextUtils.isEmpty(extraUIModel.title)) {
                return;
            }
            bottomBar.updataUIModel(extraUIModel);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumBottomBar;)V", new Object[]{this, bottomBar});
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            // Everything below runs only on the first start.
            if (started) {
                return;
            }
            TPRecyclerView recyclerView = feedFragment.getRecyclerView();
            // 添加一个空白头部
            if (recyclerView.getHeaderViewsCount() == 0) {
                // A blank header of title-bar height is added only if none exists yet, so the
                // first rows are not hidden under the app bar.
                View headerView = new View(this);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ihome_title_height)));
                recyclerView.addHeaderView(headerView);
            }
            // The app bar tracker is applied with true and the bottom bar tracker with the
            // no-argument form; both follow the same recycler view.
            appBarTracker = new ScrollLinkage(recyclerView, appBarLayout);
            appBarTracker.apply(true);
            bottomBarTracker = new ScrollLinkage(recyclerView, bottomBar);
            bottomBarTracker.apply();
            started = true;
        } else {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // Both trackers exist only after the first onStart, hence the paired check.
            if (appBarTracker != null && bottomBarTracker != null) {
                appBarTracker.restore();
                bottomBarTracker.restore();
            }
            // The recycler view may be null here, in which case neither the refresh nor playback
            // happens.
            TPRecyclerView recyclerView = feedFragment.getRecyclerView();
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    // Rebinds all visible items so changes made while paused show up on return.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                if (liquidPlugin != null) {
                    liquidPlugin.startPlay();
                }
            }
        } else {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            // Playback paused here is started again in onResume.
            if (liquidPlugin != null) {
                liquidPlugin.stopPlay();
            }
        } else {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // Closes the page tracking opened in onCreate.
            TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_AlbumList", false, "albumlist");
            if (liquidPlugin != null) {
                liquidPlugin.stopPlay();
            }
            // The like and collect listeners are unregistered only when albumModel is set, using
            // topics built exactly as at registration.
            if (albumModel != null) {
                String likeTopic = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album", InteractType.LIKE,
                        InteractionTypeConfig.DEF_LIKE_RES_TYPE), "" + albumModel.albumId);
                String collectTopic = BizKeyUtils.joinKey(InteractionTypeConfig.getInstance().getTypeValue("album",
                        InteractType.COLLECTION, InteractionTypeConfig.DEF_LIKE_RES_TYPE), "" + albumModel.albumId);
                StateHub.getInstance().unregisterListener("like", likeTopic, likeListener);
                StateHub.getInstance().unregisterListener("collection", collectTopic, collectListener);
            }

            // The feed-change listener from onCreate is unregistered in every case.
            StateHub.getInstance().unregisterListener("context", "key_stathub_feedChanged", feedChangedListener);
        } else {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    // 构建主卡片的 componentInfo
    private JSONArray updateAlbumCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Builds four Native component descriptors at version 1, in the order image post,
            // article, video post, text; this array is what the response decoration injects into
            // the main card.
            JSONArray componentInfo = new JSONArray();
            JSONObject imagePost = new JSONObject();
            imagePost.put("name", "detail_feed_image_post");
            imagePost.put("version", (Object) 1);
            imagePost.put("type", "Native");
            JSONObject article = new JSONObject();
            article.put("name", "detail_feed_article");
            article.put("version", (Object) 1);
            article.put("type", "Native");
            JSONObject videoPost = new JSONObject();
            videoPost.put("name", "detail_feed_video_post");
            videoPost.put("version", (Object) 1);
            videoPost.put("type", "Native");
            JSONObject textPost = new JSONObject();
            textPost.put("name", "detail_feed_text");
            textPost.put("version", (Object) 1);
            textPost.put("type", "Native");
            componentInfo.add(imagePost);
            componentInfo.add(article);
            componentInfo.add(videoPost);
            componentInfo.add(textPost);
            return componentInfo;
        }
        return (JSONArray) ipChange.ipc$dispatch("d.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
    }

    // 读取页面 Uri 中的全部 query 参数
    @SuppressLint("NewApi")
    private HashMap<String, String> notifyAlbumManager() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
            return (HashMap) ipChange2.ipc$dispatch("e.()Ljava/util/HashMap;", new Object[]{this});
        }

        // A missing data URI gives an empty map; names come from getQueryParameterNames, and for a
        // repeated key getQueryParameter returns its first value.
        HashMap<String, String> parmas = new HashMap<>();
        if (getIntent().getData() != null) {
            for (String keyS : getIntent().getData().getQueryParameterNames()) {
                parmas.put(keyS, getIntent().getData().getQueryParameter(keyS));
            }
        }
        return parmas;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPostCreate(savedInstanceState);
            // Status bar styling runs after the base class has finished its post-create work.
            hasAlbumOwner();
        } else {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    private void hasAlbumOwner() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // 透明状态栏，使用深色状态栏图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above the light-status-bar flag is OR-ed into the existing flags
                // so others are kept, and the bar is made transparent; older versions are left
                // unchanged.
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    /**
     * Replaces a post in pageModel with the updated post object published under the feed-changed
     * key.
     */
    private StateUpdateListener feedChangedListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The key is compared ignoring case, matching how it was registered in onCreate.
                if ("key_stathub_feedChanged".equalsIgnoreCase(key)) {
                    try {
                        // A null pageModel or a value that is not a JSONObject throws inside this
                        // try and is only printed.
                        if (pageModel.isDataEmpty()) {
                            return;
                        }
                        JSONObject model = (JSONObject) value;
                        // Items are scanned in order and only the first post whose "postId"
                        // matches, ignoring case, is replaced; items without a postId are skipped.
                        for (int i = 0; i < pageModel.getDataItems().size(); i++) {
                            JSONObject postModel = pageModel.getDataItems().getJSONObject(i);
                            if (postModel != null && postModel.containsKey("postId")) {
                                String postId = postModel.getString("postId");
                                if (!TextUtils.isEmpty(postId) &&
                                        postId.equalsIgnoreCase(model.getString("postId"))) {
                                    // The whole incoming object replaces the stored item, not just
                                    // the changed fields.
                                    pageModel.getDataItems().set(i, model);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            }
        }
    };

    private StateUpdateListener likeListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Values that are not JSONObjects are ignored.
                if (value instanceof JSONObject) {
                    JSONObject fields = (JSONObject) value;
                    // Every like event is republished under "context"/"like" before the album id
                    // is checked, so other posts' events are passed on too.
                    StateHub.getInstance().putState("context", "like", value);
                    String targetId = fields.getString("id");
                    try {
                        // A missing "id", "likeCount" or "isLiked", or a null albumModel, throws
                        // here and is caught below.
                        if (targetId.equalsIgnoreCase(albumModel.getAlbumId())
                                && fields.containsKey("isLiked")) {
                            int likeNum = fields.getInteger("likeCount");
                            boolean like = fields.getBoolean("isLiked");

                            // The bar is updated only when both the count and the flag differ:
                            // stored 10/false with an event of 11/true updates both, while
                            // 11/false changes nothing.
                            if (albumModel.likeNum != likeNum && albumModel.like != like) {
                                albumModel.likeNum = likeNum;
                                albumModel.like = like;
                                bottomBar.updataLike(albumModel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            }
        }
    };

    private StateUpdateListener collectListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String key, Object value) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (value instanceof JSONObject) {
                    final JSONObject fields = (JSONObject) value;
                    // Collect events are handled 300 ms later on mainHandler; the event object is
                    // captured as is for that delayed check.
                    mainHandler.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                try {
                                    // This event reuses "postId" for the album id, "postSelected"
                                    // for the flag and "postNumber" for the count; missing fields
                                    // or a null albumModel throw and are caught.
                                    if (fields.getString("postId").equalsIgnoreCase(albumModel.getAlbumId())
                                            && fields.containsKey("postSelected")) {
                                        int collectNum = fields.getInteger("postNumber");
                                        boolean collect = fields.getBoolean("postSelected");
                                        // Like the like listener, both count and flag must differ:
                                        // stored 5/false with an event of 6/true updates the
                                        // collection display.
                                        if (albumModel.collectNum != collectNum && albumModel.collect != collect) {
                                            albumModel.collectNum = collectNum;
                                            albumModel.collect = collect;
                                            bottomBar.updataCollection(albumModel);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }, 300);
                }
            } else {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            }
        }
    };
}
