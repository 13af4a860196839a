/*
 * Sets up the follow feed, a LiquidFeedView page loaded under the name home_follow_feed, by
 * registering callbacks that the base view invokes. The constructor installs three callbacks: a
 * response listener that starts the shared video plugin after a refresh, an error-view factory
 * that offers a network retry only while no cells are shown, and a state listener that marks
 * load-more as ended when an error arrives with cells present. createView adds an empty
 * placeholder whose button navigates to a URL from string resources, then attaches the interaction
 * handler to the layout container 500 ms later. refreshWithTrack and the retry button request
 * network-only loads, and loadData adds the first timestamp from FollowCache as preCursor when it
 * is positive.
 */
package com.taobao.homeai.homepage.fragment.maintab.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.homepage.view.TopCropLottieView;
import com.taobao.homeai.liquid_ext.feeds.FeedView;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.plugin.CommentStatePlugin;
import com.taobao.homeai.view.ErrorViewFactory;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.CellListener;
import app.media.CompositeInteractHandler;
import app.media.HomePageSpCache;
import app.media.LiquidFeedView;
import app.media.Prefs;
import app.media.ScrollerOffsetCell;
import app.media.TrackingParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowFeedFragment extends LiquidFeedView {
    /**
     * When this holds an IpChange, each method and accessor below except the constructor passes
     * its arguments to ipc$dispatch with a signature string and returns that result instead of
     * running its own body; each anonymous listener has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * One instance serves two places: getExtraPlugins registers it with the feed, and the response
     * listener calls startPlay on it, so playback starts in the same plugin that was registered.
     */
    private HomeVideoPlugin liquidPlugin = new HomeVideoPlugin();
    /**
     * Attached to the feed's layout container only from the delayed task posted in createView.
     */
    private CompositeInteractHandler dataHelper = new CompositeInteractHandler();

    public FollowFeedFragment() {
        super();
        // Only refresh responses trigger playback; load-more pages, the fromCache flag and the
        // hasMore flag leave the video plugin untouched.
        setDataListener(new FeedView.ResponseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            @RequiresApi(api = 21)
            public void onResponse(@NonNull JSONObject response, boolean isRefresh, boolean fromCache, boolean hasMore) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (isRefresh && FollowFeedFragment.accessLiquidPlugin(FollowFeedFragment.this) != null) {
                        FollowFeedFragment.accessLiquidPlugin(FollowFeedFragment.this).startPlay();
                    }
                } else {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;ZZZ)V", new Object[]{this, response, new Boolean(isRefresh), new Boolean(fromCache), new Boolean(hasMore)});
                }
            }
        });
        setEmptyProvider(new FeedView.ErrorViewFactory() {
            public static transient volatile IpChange $ipChange;

            @Override
            @Nullable
            public View createErrorView(@NonNull BasePublishController.Callback viewParams) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // No error view while cells are already shown
                    if (FollowFeedFragment.this.liquid != null && FollowFeedFragment.this.liquid.getCells() != null && FollowFeedFragment.this.liquid.getCells().size() > 0) {
                        return null;
                    }
                    // The retry listener does nothing while liquid is null; otherwise it requests
                    // a network-only reload with a fresh parameter map and then tags that map with
                    // a ClickError behavior. The empty string is passed through to the factory as
                    // its third argument.
                    return ErrorViewFactory.networkErrorView(FollowFeedFragment.accessContextForErrorView(FollowFeedFragment.this), new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                if (FollowFeedFragment.this.liquid != null) {
                                    HashMap<String, String> params = new HashMap<>();
                                    FollowFeedFragment.this.reloadData(params, NetStrategy.NET_ONLY);
                                    TrackingParams.addBehavior(params, "ClickError");
                                }
                            } else {
                                ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            }
                        }
                    }, "");
                } else {
                    return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, viewParams});
                }
            }
        });
        // onError acts only when at least one cell exists, and then shows the load-more end
        // marker; with zero or null cells it changes nothing.
        setRefreshCallback(new FeedView.StateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (FollowFeedFragment.this.liquid != null && FollowFeedFragment.this.liquid.getCells() != null && FollowFeedFragment.this.liquid.getCells().size() > 0) {
                        FollowFeedFragment.this.liquid.showLoadMoreEnd(true);
                    }
                } else {
                    ipChange.ipc$dispatch("b.()V", new Object[]{this});
                }
            }

            // Runs no code of its own unless a dispatcher is set.
            @Override
            public void onEmpty() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return;
                }
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        });
    }

    /**
     * Builds the base frame first, then registers the empty placeholder and schedules the handler
     * attach; the frame from super is returned unchanged.
     */
    @Override
    public FrameLayout createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FrameLayout createView = super.createView(context);
            setPlaceholderProvider(new FeedView.EmptyViewFactory() {
                public static transient volatile IpChange $ipChange;

                @Override
                public View createEmptyView(@NonNull BasePublishController.Callback viewParams) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The placeholder button opens, through Nav, the URL stored in
                        // R.string.home_page_to_find_more_url, reading both the context and the
                        // resources at click time.
                        return ErrorViewFactory.emptyViewWithButton(FollowFeedFragment.accessContextForEmptyView(FollowFeedFragment.this), "", new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    Nav from = Nav.from(FollowFeedFragment.accessContextForNav(FollowFeedFragment.this));
                                    from.toUri(FollowFeedFragment.accessContextForResources(FollowFeedFragment.this).getResources().getString(R.string.home_page_to_find_more_url));
                                    return;
                                }
                                ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            }
                        }, "去发现");
                    }
                    return (View) ipChange2.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, viewParams});
                }
            });
            // The attach runs 500 ms later on the container's message queue rather than inside
            // createView, and it reads liquid.getLayoutContainer() when the task runs, not when it
            // is posted.
            this.container.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if (FollowFeedFragment.accessDataHelper(FollowFeedFragment.this) != null) {
                            FollowFeedFragment.accessDataHelper(FollowFeedFragment.this).attach(FollowFeedFragment.this.liquid.getLayoutContainer());
                        }
                    } else {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 500L);
            return createView;
        }
        return (FrameLayout) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/FrameLayout;", new Object[]{this, context});
    }

    /**
     * Returns NET_ONLY, the same strategy that refreshWithTrack and the retry button pass.
     */
    @Override
    public NetStrategy getNetStrategy() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NetStrategy.NET_ONLY : (NetStrategy) ipChange.ipc$dispatch("c.()Lcom/taobao/android/cmykit/liquid/network/NetStrategy;", new Object[]{this});
    }

    /**
     * The params map, possibly null, goes straight to loadData, which creates a map when needed
     * and always loads with NET_ONLY from here.
     */
    @Override
    public void refreshWithTrack(HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            loadData(params, NetStrategy.NET_ONLY);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, params});
        }
    }

    /**
     * A null params map is replaced with a new one so the cursor can be added. For example, a
     * first timestamp of 1700 puts preCursor="1700", while 0 or a negative value adds no key. A
     * non-null map is the caller's own object, so the preCursor entry stays in it afterwards.
     * While liquid is null nothing is loaded and the call returns silently.
     */
    @Override
    public void loadData(HashMap<String, String> params, NetStrategy netStrategy) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (params == null) {
                params = new HashMap<>();
            }
            long firstTimestamp = FollowCache.getInstance().getFirstTimestamp();
            if (firstTimestamp > 0) {
                params.put("preCursor", String.valueOf(firstTimestamp));
            }
            if (this.liquid != null) {
                this.liquid.loadPage(getLiquidName(), params, netStrategy);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Lcom/taobao/android/cmykit/liquid/network/NetStrategy;)V", new Object[]{this, params, netStrategy});
    }

    /**
     * Returns a fresh view on every call, built from the homepage_follow_loading.json animation
     * asset.
     */
    @Override
    public TopCropLottieView createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TopCropLottieView topCropLottieView = new TopCropLottieView(this.context);
            // The loading animation loops on a white background (-1 is 0xFFFFFFFF) and starts
            // hidden, so the owner must make it visible.
            topCropLottieView.setAnimation("homepage_follow_loading.json");
            topCropLottieView.loop(true);
            topCropLottieView.setBackgroundColor(-1);
            topCropLottieView.setVisibility(View.GONE);
            return topCropLottieView;
        }
        return (TopCropLottieView) ipChange.ipc$dispatch("d.()Lcom/taobao/homeai/homepage/view/TopCropLottieView;", new Object[]{this});
    }

    /**
     * Builds a new list on each call in this order: the exposure listener, the shared video
     * plugin, a CommentStatePlugin for this context and a ScrollerOffsetCell. The bottom and top
     * offsets (48 and 80) are set on the shared instance, so they also apply to the plugin that
     * the response listener starts.
     */
    @Override
    public List<CellListener> getExtraPlugins() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList plugins = new ArrayList();
            plugins.add(new CellListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onExpose(BaseCell baseCell, View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Cells without a status key are left as they are. For example, status -9
                        // with a stored url sets videoUrl, status -9 with an empty stored url
                        // changes nothing, and status 0 calls HomePageSpCache.remove2 with the
                        // cell's postId.
                        if (baseCell.l.containsKey("status")) {
                            int status = baseCell.l.getInteger("status");
                            String postId = baseCell.l.getString("postId");
                            // Status -9 takes the locally stored video url; any other status drops the cached entry
                            if (status == -9) {
                                String videoUrl = Prefs.getVideoUrl(postId);
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    baseCell.l.put("videoUrl", (Object) videoUrl);
                                    return;
                                }
                                return;
                            }
                            HomePageSpCache.remove2(postId);
                        }
                    } else {
                        ipChange2.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
                    }
                }
            });
            // Setting the offsets before adding the plugin means the list never holds the plugin
            // with the previous values.
            this.liquidPlugin.setBottomOffset(48);
            this.liquidPlugin.setTopOffset(80);
            plugins.add(this.liquidPlugin);
            plugins.add(new CommentStatePlugin(this.context));
            plugins.add(new ScrollerOffsetCell());
            return plugins;
        }
        return (List) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Passed as the page name to liquid.loadPage in loadData.
     */
    @Override
    public String getLiquidName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "home_follow_feed" : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Returns a fixed string; nothing in this class reads it.
     */
    @Override
    public String getPageUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "2019072201" : (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    // Accessors used by the anonymous listeners above
    public static HomeVideoPlugin accessLiquidPlugin(FollowFeedFragment followFeedFragment) {
        // The response listener calls this twice, once for the null check and once to start
        // playback.
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.liquidPlugin : (HomeVideoPlugin) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Lcom/taobao/android/cmykit/liquid/plugin/c;", new Object[]{followFeedFragment});
    }

    /**
     * This accessor and the next three return the same context field, one each for the error view,
     * the empty view, the resources lookup and Nav; they differ only in the signature handed to
     * ipc$dispatch.
     */
    public static Context accessContextForErrorView(FollowFeedFragment followFeedFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.context : (Context) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Landroid/content/Context;", new Object[]{followFeedFragment});
    }

    public static Context accessContextForEmptyView(FollowFeedFragment followFeedFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.context : (Context) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Landroid/content/Context;", new Object[]{followFeedFragment});
    }

    public static Context accessContextForResources(FollowFeedFragment followFeedFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.context : (Context) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Landroid/content/Context;", new Object[]{followFeedFragment});
    }

    public static Context accessContextForNav(FollowFeedFragment followFeedFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.context : (Context) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Landroid/content/Context;", new Object[]{followFeedFragment});
    }

    /**
     * Returns the field set at construction; the delayed task in createView still checks it for
     * null before attaching it.
     */
    public static CompositeInteractHandler accessDataHelper(FollowFeedFragment followFeedFragment) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? followFeedFragment.dataHelper : (CompositeInteractHandler) ipChange.ipc$dispatch("f.(Lcom/taobao/homeai/homepage/fragment/maintab/follow/c;)Ltb/bmh;", new Object[]{followFeedFragment});
    }
}
