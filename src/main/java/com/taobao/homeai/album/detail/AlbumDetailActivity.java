/*
 * Shows one album's posts as a feed. The feed's first page comes from an in-memory cache entry
 * named by the launching intent, not from a network request. onCreate builds a LiquidFeedFragment
 * with cell plugins, request decorations and an empty view. onResume and the fragment's lazy-init
 * hook both call loadFirstPage, which reads the cached PageUiModel, marks the post to open at and
 * hands the data to the fragment. Like, collection and local "CommentOpt" events reach
 * findCellByPostId through scrollToPost; after a 300 ms debounce it publishes the changed post and
 * reloads the cached page, and onDestroy releases what these steps registered.
 */
package com.taobao.homeai.album.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.homeai.R;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.detail.PreLoadEndView;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.myhome.view.HeaderView;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.tao.util.StringUtil;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * Relies on AlbumBaseActivity for feedFragment, bottomBar, pageModel, mainHandler, bindAlbumModel,
 * doActionBarMore and loadRootFragment, which this class reads and assigns without declaring.
 */
public class AlbumDetailActivity extends AlbumBaseActivity {
    /**
     * Nearly every method here and in each anonymous class checks its own $ipChange first. When it
     * holds an IpChange, the method passes its signature string and arguments to ipc$dispatch and
     * skips its own body; when it is null, the body runs normally.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned in notifyAlbumManager, which onCreate calls before any cell plugin or loadFirstPage
     * can reach it through getRefreshLayout.
     */
    private NestedRefreshLayout refreshLayout;
    /**
     * Kept so that onDestroy can call unregister on the same instance that was added to the
     * builder as a cell plugin.
     */
    private CommentStatePlugin liquidPlugin;

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }
    private ViewGroup appBarLayout;
    /**
     * The same instance is added to the feed as a cell plugin and is used to start playback in
     * onResume and after the first page loads, and to stop it in finish.
     */
    private HomeVideoPlugin pluginManager = new HomeVideoPlugin();
    /**
     * Attached to the fragment's layout container at the end of onCreate and detached in
     * onDestroy.
     */
    private CompositeInteractHandler layoutHelper = new CompositeInteractHandler();
    /**
     * Stays null until updateAlbumCount creates and registers it; onDestroy unregisters it only
     * when it is non-null.
     */
    private BroadcastReceiver commentReceiver = null;
    /**
     * Holds every like key already registered with StateHub, so a cell that is unbound repeatedly
     * registers the listener only once, and onDestroy knows which keys to unregister.
     */
    private ArrayList<String> likeIds = new ArrayList<>();
    /**
     * Same role as likeIds, but for collection keys.
     */
    private ArrayList<String> collectionIds = new ArrayList<>();
    /**
     * Created on the thread that builds the activity. findCellByPostId uses it only for its
     * debounced refresh, so clearing all of its callbacks cancels that work and nothing else.
     */
    private Handler handler = new Handler();
    /**
     * Stays -1 unless the intent carries "picIdx". loadFirstPage copies it into the opened post
     * only when it is greater than 0.
     */
    private int selectedIndex = -1;
    /**
     * Set from the "feedDataKey" extra in loadFirstPage; onDestroy removes that entry from
     * CacheManager.
     */
    private String cacheKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every later step depends on setContentView having run first, because each one looks up
        // views such as the app bar, the back and more icons, the bottom bar and the refresh
        // layout.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        // Page tracking starts here; onDestroy makes the matching call with false.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Detail_UserAlbum", true, "13767055");

        appBarLayout = (ViewGroup) findViewById(R.id.appbar_layout);

        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    // The back icon goes through finish, so the video plugin's stopPlay runs
                    // before the activity closes.
                    finish();
                }
            }
        });

        findViewById(R.id.icon_more).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    doActionBarMore(v);
                }
            }
        });

        bottomBar = (AlbumBottomBar) findViewById(R.id.album_bar_bottom);

        // Must run before the cell plugins are built, since they reach refreshLayout through
        // getRefreshLayout.
        notifyAlbumManager();
        // The page name returned by parseIntentParams is passed to the builder along with a fixed
        // string argument.
        LiquidFeedFragment.FeedFragmentBuilder builder = new LiquidFeedFragment.FeedFragmentBuilder(parseIntentParams(), "2020052200");

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("picIdx")) {
            // If the key is present but holds no int, getInt falls back to 0. loadFirstPage
            // ignores 0 because it acts only on values above 0.
            selectedIndex = extras.getInt("picIdx", 0);
        }

        // Registers the "CommentOpt" receiver, guarded so that a second call does not register it
        // twice.
        updateAlbumCount();

        liquidPlugin = new CommentStatePlugin(this);

        builder.setParams(getPageParams());
        // No first request goes out: the first page comes from the cache through setFirstPageData,
        // from the lazy-init decoration below.
        builder.addCellPlugin(liquidPlugin);
        // The liquidPlugin call above adds the comment-state plugin to the feed; NET_ONLY is then
        // set as the fragment's fetch strategy.
        builder.setNetStrategy(NetStrategy.NET_ONLY);
        builder.addNativeWidget("PreLoadEndView", new PreLoadEndView());
        // When a removal leaves the fragment with zero cells, the fragment is reset to an empty
        // array, load-more is marked as succeeded and the empty view is shown.
        builder.addCellPlugin(new CellListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCellRemove(BaseCell cell) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCellRemove.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
                    return;
                }
                super.onCellRemove(cell);
                if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                    feedFragment.setData(new JSONArray());
                    feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                    feedFragment.showEmptyView(null);
                }
            }
        });

        // Checks the same empty condition as the listener above, and also turns off
        // pull-to-refresh once the list is empty. A null refresh layout is tolerated.
        builder.addCellPlugin(new CellListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCellRemove(BaseCell cell) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCellRemove.(Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, cell});
                    return;
                }

                super.onCellRemove(cell);
                if (feedFragment != null && feedFragment.getCells() != null && feedFragment.getCells().size() <= 0) {
                    feedFragment.setData(new JSONArray());
                    feedFragment.getRecyclerView().loadMoreOnSuccessWithMore();
                    feedFragment.showEmptyView(null);
                    if (getRefreshLayout(AlbumDetailActivity.this) != null) {
                        getRefreshLayout(AlbumDetailActivity.this).setEnabled(false);
                    }
                }
            }
        });

        builder.addCellPlugin(pluginManager);
        // Registers like and collection state listeners for each post as its cell is unbound from
        // a view.
        builder.addCellPlugin(new CellListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onUnbind(BaseCell cell, View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("afterMountView.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, cell, view});
                    return;
                }
                // Reads fields from the cell's JSON data `l`; the code assumes `l` is non-null
                // here.
                String postId = cell.l.getString("postId");

                String contentType = cell.l.getString("contentTypeName");
                // An empty or missing contentTypeName falls back to the default like resource
                // type, so a key can still be built.
                if (StringUtil.isEmpty(contentType)) {
                    contentType = InteractionTypeConfig.DEF_LIKE_RES_TYPE;
                }
                // The content type itself is passed as the fallback value, so an unmapped type
                // becomes its own resource type for both like and collection.
                String likeResType = InteractionTypeConfig.getInstance().getTypeValue(contentType, InteractType.LIKE, contentType);
                String collectResType = InteractionTypeConfig.getInstance().getTypeValue(contentType, InteractType.COLLECTION, contentType);
                // Each key joins the resource type and postId, so the same post under different
                // types produces different keys.
                String likeId = BizKeyUtils.joinKey(likeResType, postId);
                String collectionId = BizKeyUtils.joinKey(collectResType, postId);

                // The list check keeps each key registered only once, however many times its cell
                // is unbound and rebound.
                if (!getLikeIds(AlbumDetailActivity.this).contains(likeId)) {
                    getLikeIds(AlbumDetailActivity.this).add(likeId);
                    StateHub.getInstance().registerListener("like", likeId, getLikeListener(AlbumDetailActivity.this));
                }
                if (!getCollectionIds(AlbumDetailActivity.this).contains(collectionId)) {
                    getCollectionIds(AlbumDetailActivity.this).add(collectionId);
                    StateHub.getInstance().registerListener("collection", collectionId, getCollectionListener(AlbumDetailActivity.this));
                }
            }
        });

        // The decorations below are set on the built fragment, so they must come after build().
        feedFragment = builder.build();
        feedFragment.setOnLazyInitDecoration(new LiquidFeedFragment.LazyInitDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLazyInit(BasePublishController feed) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a;)V", new Object[]{this, feed});
                    return;
                }
                // When the fragment lazily initialises, the cached first page is loaded and
                // scrolled to the opened post.
                refreshFirstPage(AlbumDetailActivity.this, true);
            }
        });

        //首页请求拦截
        feedFragment.setFirstPageRequestDecoration(new LiquidFeedFragment.FirstPageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                // First-page params are returned unchanged.
                return ipChange instanceof IpChange
                        ? (HashMap) ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, params})
                        : params;
            }
        });

        //empty拦截
        feedFragment.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createEmptyView(@NonNull BasePublishController.Ui emptyState) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, emptyState});
                }
                //生成空页面
                return ErrorViewFactory.emptyView(AlbumDetailActivity.this, R.drawable.ihome_myhome_empty);
            }
        });


        //下一页请求拦截
        feedFragment.setNextPageRequestDecoration(new LiquidFeedFragment.NextPageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decorateNextPageParams(HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (HashMap) ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, params});
                }
                // "postId" is removed so that it is not sent with next-page requests.
                params.remove("postId");
                return params;
            }
        });
        //上一页请求拦截
        feedFragment.setPrePageRequestDecoration(new LiquidFeedFragment.PrePageRequestDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public HashMap<String, String> decoratePrePageParams(HashMap<String, String> params) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (HashMap) ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/util/HashMap;", new Object[]{this, params});
                }
                // Same removal as for the next page, applied to previous-page requests.
                params.remove("postId");
                return params;
            }
        });

        // Attached only after build(), because the layout container comes from the built fragment.
        layoutHelper.attach(feedFragment.getLayoutContainer());
        loadRootFragment(R.id.fl_fragment_container, feedFragment);

    }

    /**
     * Loads the first page from the cache entry named by the "feedDataKey" extra and places the
     * opened post. Called from onResume and, through refreshFirstPage, from the lazy-init hook and
     * the debounced refresh.
     */
    private void loadFirstPage(final boolean scrollToSelectedIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(scrollToSelectedIndex)});
            return;
        }

        // Posting defers the work until after the current callback, such as onResume, has
        // returned.
        mainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                Bundle extras = AlbumDetailActivity.this.getIntent().getExtras();
                // Without "feedDataKey" nothing happens: no data is set and no empty view is
                // shown.
                if (extras != null && extras.containsKey("feedDataKey")) {
                    try {
                        setCacheKey(AlbumDetailActivity.this, (String) extras.get("feedDataKey"));
                        pageModel = (PageUiModel) CacheManager.getInstance().get(getCacheKey(AlbumDetailActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pageModel != null && !pageModel.isDataEmpty()) {
                        // The index stays 0 when postId is empty or matches no item, so in that
                        // case the first post is treated as the opened one.
                        int index = 0;

                        String postId = extras.getString("postId", "");
                        JSONArray postArray = pageModel.getDataItems();
                        for (int i = 0; i < postArray.size(); i++) {
                            JSONObject post = postArray.getJSONObject(i);
                            // Example: postId "42" matching the third item sets index to 2. Later
                            // matches are ignored because of the break.
                            if (!TextUtils.isEmpty(postId) && postId.equals(post.getString("postId"))) {
                                index = i;
                                break;
                            }
                        }

                        // Example: picIdx 3 with index 2 sets "selectedIndex" to 3 on item 2. The
                        // item is then removed and put back at position 2, so the order does not
                        // change. A selectedIndex of 0 or -1 skips this.
                        if (index >= 0 && getSelectedIndex(AlbumDetailActivity.this) > 0) {
                            JSONObject post = postArray.getJSONObject(index);
                            post.put("selectedIndex", Integer.valueOf(getSelectedIndex(AlbumDetailActivity.this)));
                            postArray.remove(index);
                            postArray.add(index, post);
                        }

                        // The album's extra JSON is converted once and then used for both the
                        // header binding and the bottom bar.
                        AlbumExtraUIModel albumUIModel = JSONObject.toJavaObject(pageModel.extra, AlbumExtraUIModel.class);
                        bindAlbumModel(albumUIModel);
                        bottomBar.updataUIModel(albumUIModel);
                        ArrayList<PageUiModel.Data> data = pageModel.data;
                        // The Data list is serialised and parsed back into a JSONArray, the form
                        // setFirstPageData takes, together with the cached page and the opened
                        // index.
                        feedFragment.setFirstPageData(JSONArray.parseArray(JSON.toJSONString(data)), pageModel.page, index);
                        if (scrollToSelectedIndex) {
                            feedFragment.scrollToPosition(index);
                        }

                        if (feedFragment.getRecyclerView() != null) {
                            // Playback starts 100 ms after the data is set, and only when the
                            // recycler view exists.
                            feedFragment.getRecyclerView().postDelayed(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    } else {
                                        if (getPluginManager(AlbumDetailActivity.this) != null) {
                                            getPluginManager(AlbumDetailActivity.this).startPlay();
                                        }
                                    }
                                }
                            }, 100L);
                        }
                    } else {
                        // A missing or empty cache entry shows the empty view and turns off
                        // pull-to-refresh.
                        feedFragment.showEmptyView(new JSONArray());
                        getRefreshLayout(AlbumDetailActivity.this).setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Despite its name, this only creates and registers the local "CommentOpt" receiver, and only
     * once per activity because of the null check.
     */
    private void updateAlbumCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (commentReceiver == null) {
            commentReceiver = new BroadcastReceiver() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                        return;
                    }
                    String action = intent.getAction();
                    String postId = intent.getStringExtra("postId");
                    // Any other action is ignored. For "CommentOpt", the broadcast's postId goes
                    // through the same debounced path as like and collection events.
                    if (TextUtils.equals(action, "CommentOpt")) {
                        scrollToPost(AlbumDetailActivity.this, postId);
                    }
                }
            };
            IntentFilter counterFilter = new IntentFilter();
            counterFilter.addAction("CommentOpt");
            // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
            // in this process reach it.
            LocalBroadcastManager.getInstance(this).registerReceiver(commentReceiver, counterFilter);
        }
    }

    /**
     * Debounces change events for a post. Each call cancels anything pending on the handler and
     * schedules a fresh run 300 ms later, so a burst of events ends in one refresh for the last
     * postId.
     */
    private void findCellByPostId(final String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, postId});
            return;
        }
        // An empty postId returns before the pending callbacks are cleared, so it does not cancel
        // a refresh already waiting.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (TextUtils.isEmpty(postId)) {
                    return;
                }

                // With no layout container or no cells, nothing is published and no refresh
                // happens.
                if (feedFragment.getLayoutContainer() != null && feedFragment.getLayoutContainer().getCells() != null && !feedFragment.getLayoutContainer().getCells().isEmpty()) {
                    List<BaseCell> cells = feedFragment.getLayoutContainer().getCells();
                    for (int i = 0; i < cells.size(); i++) {
                        BaseCell cell = cells.get(i);
                        JSONObject feed = cell.l;
                        if (feed != null) {
                            String oid = feed.getString("postId");
                            // The match ignores case; only the first matching cell's data is
                            // published.
                            if (postId.equalsIgnoreCase(oid)) {
                                StateHub.getInstance().putState("context", "key_stathub_feedChanged", feed);
                                break;
                            }
                        }
                    }
                    // Runs whenever the list has cells, even if no cell matched, and reloads the
                    // cached first page without scrolling.
                    refreshFirstPage(AlbumDetailActivity.this, false);
                }
            }
        }, 300);
    }

    //初始化下拉刷新
    private void notifyAlbumManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        refreshLayout = (NestedRefreshLayout) findViewById(R.id.nestedRefreshLayout);
        View refreshView = LayoutInflater.from(this).inflate(R.layout.pre_load_end_view, null);
        refreshLayout.setRefreshView(new HeaderView(this, refreshView));
        refreshLayout.setEnabled(true);
        refreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onPull() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
                }
                // A pull ends the refresh at once and returns false; the handler loads no data.
                getRefreshLayout(AlbumDetailActivity.this).finishRefresh();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The cached first page is reloaded and scrolled to the opened post on every resume, not
        // only the first one.
        loadFirstPage(true);
        if (pluginManager != null) {
            pluginManager.startPlay();
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        // Assumes feedFragment was built in onCreate and already has its recycler view.
        TPRecyclerView recyclerView = feedFragment.getRecyclerView();
        // onStart runs again after each restart; this check adds the title-height spacer header
        // only once.
        if (recyclerView.getHeaderViewsCount() == 0) {
            View header = new View(this);
            header.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ihome_title_height)));
            recyclerView.addHeaderView(header);
        }
        // A new ScrollLinkage is created on each start: one for the recycler view with the app bar
        // (called with true), one with the bottom bar (called with no argument).
        ScrollLinkage appBarLinkage = new ScrollLinkage(recyclerView, appBarLayout);
        appBarLinkage.apply(true);
        ScrollLinkage bottomBarLinkage = new ScrollLinkage(recyclerView, bottomBar);
        bottomBarLinkage.apply();
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        // Playback stops before the superclass finishes the activity, whether finish came from the
        // back icon or elsewhere.
        if (pluginManager != null) {
            pluginManager.stopPlay();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Detail_UserAlbum", false, "13767055");
        if (liquidPlugin != null) {
            liquidPlugin.unregister(this);
        }
        if (commentReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReceiver);
        }

        // Each key is unregistered with the same listener instance that was registered for it in
        // onUnbind; empty keys are skipped.
        for (String likeId : likeIds) {
            if (!TextUtils.isEmpty(likeId)) {
                StateHub.getInstance().unregisterListener("like", likeId, likeListener);
            }
        }

        for (String colId : collectionIds) {
            if (!TextUtils.isEmpty(colId)) {
                StateHub.getInstance().unregisterListener("collection", colId, collectionListener);
            }
        }

        // The cached page is dropped only when loadFirstPage recorded a key.
        if (!TextUtils.isEmpty(cacheKey)) {
            CacheManager.getInstance().remove(cacheKey);
        }
        // Cancels any pending debounced refresh so that it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        layoutHelper.detach();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        // Status bar styling is applied after the base class has finished its post-create step.
        hasAlbumOwner();
    }

    //设置状态栏颜色
    private void hasAlbumOwner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        int ver = Build.VERSION.SDK_INT;
        if (ver >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }

    /**
     * Always returns the fixed page name. It is used as the builder's first argument in onCreate.
     */
    public String parseIntentParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return "Page_iHomeAPP_Detail_UserAlbum";
    }

    /**
     * Receives like-state updates for every registered like key. A JSONObject payload is
     * republished under the "context" scope as "like", and its "id" field drives the debounced
     * refresh; any other payload is ignored.
     */
    private StateUpdateListener likeListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String eventType, Object data) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, eventType, data});
            } else if (data instanceof JSONObject) {
                StateHub.getInstance().putState("context", "like", data);
                String postId = ((JSONObject) data).getString("id");
                scrollToPost(AlbumDetailActivity.this, postId);
            }

        }
    };
    /**
     * Works like likeListener, but republishes under "collection" and reads the post's "postId"
     * field rather than "id".
     */
    private StateUpdateListener collectionListener = new StateUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStateUpdate(String eventType, Object data) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, eventType, data});
            } else if (data instanceof JSONObject) {
                StateHub.getInstance().putState("context", "collection", data);
                String postId = ((JSONObject) data).getString("postId");
                scrollToPost(AlbumDetailActivity.this, postId);
            }

        }
    };

    /**
     * Static accessors like this one give the anonymous classes above access to the activity's
     * private fields and methods.
     */
    public static NestedRefreshLayout getRefreshLayout(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NestedRefreshLayout) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Lcom/taobao/homeai/view/refresh/NestedRefreshLayout;", new Object[]{albumDetailActivity});
        }
        return albumDetailActivity.refreshLayout;
    }

    /**
     * The single entry point for the debounced refresh. The receiver and both state listeners call
     * it.
     */
    public static void scrollToPost(AlbumDetailActivity albumDetailActivity, String postId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;Ljava/lang/String;)V", new Object[]{albumDetailActivity, postId});
        } else {
            albumDetailActivity.findCellByPostId(postId);
        }
    }

    /**
     * The lazy-init hook passes true to scroll to the opened post; the debounced refresh passes
     * false.
     */
    public static void refreshFirstPage(AlbumDetailActivity albumDetailActivity, boolean scrollToSelectedIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;Z)V", new Object[]{albumDetailActivity, new Boolean(scrollToSelectedIndex)});
        } else {
            albumDetailActivity.loadFirstPage(scrollToSelectedIndex);
        }
    }

    /**
     * Stores the key and returns the value now held in the field.
     */
    public static String setCacheKey(AlbumDetailActivity albumDetailActivity, String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;Ljava/lang/String;)Ljava/lang/String;", new Object[]{albumDetailActivity, cacheKey});
        }
        albumDetailActivity.cacheKey = cacheKey;
        return albumDetailActivity.cacheKey;
    }

    public static ArrayList getLikeIds(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Ljava/util/ArrayList;", new Object[]{albumDetailActivity});
        }
        return albumDetailActivity.likeIds;
    }

    public static StateUpdateListener getLikeListener(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StateUpdateListener) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Ltb/dbr;", new Object[]{albumDetailActivity});
        }
        return albumDetailActivity.likeListener;
    }

    public static ArrayList getCollectionIds(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Ljava/util/ArrayList;", new Object[]{albumDetailActivity});
        }
        return albumDetailActivity.collectionIds;
    }

    public static StateUpdateListener getCollectionListener(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StateUpdateListener) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Ltb/dbr;", new Object[]{albumDetailActivity});

        }
        return albumDetailActivity.collectionListener;
    }

    public static String getCacheKey(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Ljava/lang/String;", new Object[]{albumDetailActivity});

        }
        return albumDetailActivity.cacheKey;
    }

    /**
     * Returns -1 unless the intent supplied "picIdx".
     */
    public static int getSelectedIndex(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)I", new Object[]{albumDetailActivity})).intValue();

        }
        return albumDetailActivity.selectedIndex;
    }

    public static HomeVideoPlugin getPluginManager(AlbumDetailActivity albumDetailActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomeVideoPlugin) ipChange.ipc$dispatch("h.(Lcom/taobao/homeai/album/detail/AlbumDetailActivity;)Lcom/taobao/android/cmykit/liquid/plugin/c;", new Object[]{albumDetailActivity});

        }
        return albumDetailActivity.pluginManager;
    }

    /**
     * Maps a method signature string, by its hash code, to the matching super$ helper, so the
     * superclass version can be called from outside. An unknown signature throws
     * InstantReloadException naming the string, its hash and this class.
     */
    public static Object ipc$super(AlbumDetailActivity activity, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            case 1835627922:
                activity.super$onPostCreate((Bundle) os[0]);
                return null;
            case 2133689546:
                activity.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/detail/AlbumDetailActivity"));
        }
    }

    /**
     * The super$ helpers call the superclass implementation directly and never run this class's
     * override or its $ipChange check.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void super$onStart() {
        super.onStart();
    }
}
