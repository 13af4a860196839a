/*
 * Builds a FeedView for the page a subclass names and wraps its callbacks, so that the host's
 * LiquidLoadListener and optional caller hooks are told about replies, errors and empty results.
 * createView must run first: until it does, the load methods do nothing because liquid is null,
 * and the loading animation does nothing because container is null. A full-screen Lottie loading
 * view is created lazily by reloadData. It is hidden when a refresh reply arrives or an error view
 * is requested. Refresh entry points tag the request snapshot with a behavior name before handing
 * it to a refresh action.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.homepage.fragment.maintab.userRecommend.RecommendHelper;
import com.taobao.homeai.homepage.view.TopCropLottieView;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.Constants;
import com.taobao.homeai.liquid_ext.feeds.FeedView;
import com.taobao.homeai.liquid_ext.feeds.StateHubServiceHandler;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.foundation.utils.PrefUtils;
import com.taobao.tao.Globals;

import java.util.HashMap;
import java.util.List;

public abstract class LiquidFeedView {
    /**
     * Set by createView and used by the default error and empty views.
     */
    public Context context;
    /**
     * Root view that createView returns. The feed, the loading view and the tip bubble are all
     * placed inside it.
     */
    public FrameLayout container;
    /**
     * Stays null until the first reloadData or reloadNetOnly call.
     */
    private TopCropLottieView loadingView;
    /**
     * Shows the network tip in onError when cells are already on screen. It is created at the end
     * of createView.
     */
    private RefreshTipBubble presenter;
    private FeedView.StateListener refreshCallback;
    private FeedView.ErrorViewFactory emptyProvider;
    private FeedView.EmptyViewFactory placeholderProvider;
    private FeedView.NextPageHook interceptor;
    private FeedView.ResponseListener dataListener;
    /**
     * Stays null until createView, which makes every load method a no-op before then.
     */
    public FeedView liquid;
    public LiquidLoadListener listener;
    public boolean loaded = false;
    /** The main thread's handler, which subclasses post their delayed work to. */
    public Handler handler = new Handler(Looper.getMainLooper());


    public abstract String getLiquidName();

    public abstract String getPageUrl();

    public abstract NetStrategy getNetStrategy();

    public List<CellListener> getExtraPlugins() {
        return null;
    }

    public abstract TopCropLottieView createLoadingView();

    public FrameLayout createView(Context context) {
        this.context = context;
        // getLiquidName is passed twice, as the first and third builder arguments.
        FeedView.Builder builder = new FeedView.Builder(getLiquidName(), getPageUrl(), getLiquidName());
        builder.setNextPageCached(true);
        builder.setAutoLoadMore(true);
        builder.setEarlyLoadCount(2);
        builder.setRunningMode(Constants.RunningMode.MANUAL);
        builder.setNetStrategy(getNetStrategy());
        List<CellListener> plugins = getExtraPlugins();
        if (plugins != null) {
            for (CellListener plugin : plugins) {
                builder.addScrollListener(plugin);
            }
        }
        // Adds liquidName to first-page params, and adds loginAvatar only when a user id is
        // non-empty. A null map is replaced with a new one.
        builder.setFirstPageHook(new FeedView.FirstPageHook() {
            @Override
            public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("liquidName", getLiquidName());
                if (!TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                    params.put("loginAvatar", IHomeLogin.getInstance().getAvatarUrl());
                }
                return params;
            }

            @Override
            public String buildCacheKey(HashMap<String, String> params) {
                // The cache key is the map's string form, so any differing entry, such as
                // loginAvatar being present or absent, yields a different key.
                return params.toString();
            }

        });
        builder.addServiceHandler("stateHubData", new StateHubServiceHandler());
        container = new FrameLayout(context);
        builder.setContainer(container);
        // The final local is what the anonymous callbacks below capture, for example onError's
        // cell-count check.
        final FeedView liquid = builder.build();
        this.liquid = liquid;
        this.liquid.setLazyLoad(false);
        liquid.getRecyclerView().enableDragLoadMore(true);

        // Builds next-page params the same way as the first-page hook. Tracking tags are added
        // only when the request already carries nativeScene.
        liquid.setNextPageHook(new FeedView.NextPageHook() {

            @Override
            public HashMap<String, String> processNextPageParams(HashMap<String, String> params) {

                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("liquidName", getLiquidName());
                if (!TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
                    params.put("loginAvatar", IHomeLogin.getInstance().getAvatarUrl());
                }
                if (params.containsKey("nativeScene")) {
                    TrackingParams.addBehavior(params, "BottomScrollUp");
                    TrackingParams.addSceneName(params, "Paging");
                    TrackingParams.addStrategy(params, "Paging");
                }
                return interceptor != null ? interceptor.processNextPageParams(params) : params;
            }

        });
        liquid.setResponseListener(new FeedView.ResponseListener() {
            @Override
            public void onResponse(@NonNull JSONObject jsonObject, boolean isRefresh, boolean isCache, boolean responseErrMsg) {
                // Only a refresh reply without an error flag ends the host's refresh and clears
                // the persisted first-request and home-update flags, each only if the helper still
                // reports it set.
                if (isRefresh && !responseErrMsg) {
                    if (listener != null) {
                        listener.finishRefresh();
                    }
                    if (RecommendHelper.isFirstTimeRequest()) {
                        PreferenceUtils.putBoolean("ihome", "isFirstTimeRequest", false);
                    }
                    if (RecommendHelper.isAppUpdated(Globals.getApplication())) {
                        PrefUtils.putBoolean("homeUpdate", false);
                    }
                }
                // Unlike the block above, the data listener receives every reply, whether cached,
                // paged or errored.
                if (dataListener != null)
                    dataListener.onResponse(jsonObject, isRefresh, isCache, responseErrMsg);
                // Any refresh reply hides the loading view, even an errored one. Visibility
                // changes at once, while cancelAnimation is posted to the view's queue.
                if (isRefresh && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.cancelAnimation();
                        }
                    });

                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        // On error, the host is always told. If the feed has no cells, the refresh callback
        // handles the error. Otherwise a tip bubble appears over the existing content.
        liquid.setStateListener(new FeedView.StateListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onError() {
                if (listener != null) {
                    listener.onRefreshFail();
                }
                if (liquid.getCells() == null || liquid.getCells().size() == 0) {
                    if (refreshCallback != null) {
                        refreshCallback.onError();
                    }
                } else {
                    presenter.show("网络不对劲，请刷新重试");
                }
            }

            @Override
            public void onEmpty() {
                if (refreshCallback != null) {
                    refreshCallback.onEmpty();
                }
            }

        });
        // Always hides the loading view first. An error view is returned only when no cells are
        // shown; with content present it returns null.
        liquid.setErrorViewFactory(new FeedView.ErrorViewFactory() {
            @Nullable
            @Override
            public View createErrorView(@NonNull BasePublishController.Callback cellContext) {
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.cancelAnimation();
                        }
                    });
                    loadingView.setVisibility(View.GONE);
                }
                if (liquid.getCells() == null || liquid.getCells().size() == 0) {
                    if (emptyProvider == null) {
                        // Without a caller-supplied factory, the default network-error view
                        // retries through retryOnError when clicked.
                        return ErrorViewFactory.networkErrorView(LiquidFeedView.this.context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryOnError();
                            }
                        }, "");
                    }
                    return emptyProvider.createErrorView(cellContext);
                }
                return null;
            }
        });
        liquid.setEmptyViewFactory(new FeedView.EmptyViewFactory() {
            @Override
            public View createEmptyView(@NonNull BasePublishController.Callback cellContext) {
                // Falls back to a stock empty view with a message and an icon when no placeholder
                // provider is set.
                if (placeholderProvider == null) {
                    return ErrorViewFactory.errorViewWithIconUrl(LiquidFeedView.this.context, "一条内容都没有", "https://img.alicdn.com/tfs/TB1CMNwnxD1gK0jSZFsXXbldVXa-308-470.png");
                }
                return placeholderProvider.createEmptyView(cellContext);
            }
        });
        // The anonymous provider overrides nothing, so every behavior comes from the type's
        // defaults.
        liquid.setLoadingProvider(new FeedView.LoadingProvider() {
        });
        // The subclass hook runs after all listeners are attached but before the tip bubble
        // exists.
        setLiquid(liquid);
        presenter = new RefreshTipBubble(context, container, this);
        return container;
    }

    // Hook for subclasses to configure the feed once it has been built.
    public void setLiquid(FeedView liquid) {
    }

    /**
     * Called after the built-in reply handling, for every reply.
     */
    public void setDataListener(FeedView.ResponseListener listener) {
        this.dataListener = listener;
    }

    /**
     * Consulted on errors only when the feed has no cells, and on every empty result.
     */
    public void setRefreshCallback(FeedView.StateListener callback) {
        this.refreshCallback = callback;
    }

    /**
     * Replaces the default network-error view, which is only requested when no cells are shown.
     */
    public void setEmptyProvider(FeedView.ErrorViewFactory emptyProvider) {
        this.emptyProvider = emptyProvider;
    }

    public void setPlaceholderProvider(FeedView.EmptyViewFactory placeholderProvider) {
        this.placeholderProvider = placeholderProvider;
    }

    /**
     * Loads getPageUrl with the snapshot as params. Nothing happens before createView.
     */
    public void loadData(HashMap<String, String> snapShot, NetStrategy strategy) {
        if (liquid != null) {
            liquid.loadPage(getPageUrl(), snapShot, strategy);
        }

    }

    /**
     * Starts the host's top indicator. A later successful refresh reply ends it through
     * finishRefresh.
     */
    public void loadDataWithLoading(HashMap<String, String> snapShot, NetStrategy strategy) {
        if (listener != null) {
            listener.showTopLoading();
        }
        loadData(snapShot, strategy);
    }


    /**
     * Uses the full-screen animation instead of the host's top indicator.
     */
    public void reloadData(HashMap<String, String> snapShot, NetStrategy strategy) {
        showLoadingAnimation();
        if (liquid != null) {
            liquid.loadPage(getPageUrl(), snapShot, strategy);
        }
    }

    private void showLoadingAnimation() {
        // Without a container there is nowhere to attach the view, so this returns early.
        if (container == null) return;
        // Created and added only once, sized to the full screen. Later calls just make it visible
        // again.
        if (loadingView == null) {
            loadingView = createLoadingView();
            container.addView(loadingView, new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()));
            loadingView.setScaleType(ImageView.ScaleType.MATRIX);
            container.setClipChildren(true);
        }
        loadingView.setVisibility(View.VISIBLE);
        // playAnimation is posted so that it runs after the view's visibility and attachment take
        // effect.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.playAnimation();
            }
        });
    }

    /** Hides the full-screen loading animation, as a refresh reply does. */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setListener(LiquidLoadListener listener) {
        this.listener = listener;
    }

    /**
     * A null snapshot becomes an empty map, which is tagged PullToRefresh and handed to
     * RefreshAction.
     */
    public void refreshWithTrack(HashMap<String, String> snapShot) {
        if (snapShot == null) {
            snapShot = new HashMap<>();
        }
        TrackingParams.addBehavior(snapShot, "PullToRefresh");
        new RefreshAction().refresh(this, liquid, snapShot);
    }

    /**
     * Same path as refreshWithTrack, but the tag is ClickTab.
     */
    public void clickTab(HashMap<String, String> snapShot) {
        if (snapShot == null) {
            snapShot = new HashMap<>();
        }
        TrackingParams.addBehavior(snapShot, "ClickTab");
        new RefreshAction().refresh(this, liquid, snapShot);
    }

    /**
     * Forces NET_ONLY so the cache is skipped, and shows the full-screen animation.
     */
    public void reloadNetOnly(HashMap<String, String> snapShot) {
        if (snapShot == null) {
            snapShot = new HashMap<>();
        }
        reloadData(snapShot, NetStrategy.NET_ONLY);
    }

    /**
     * Reached from the default error view's click. A fresh snapshot tagged ClickError goes to
     * ErrorRefreshAction.
     */
    public void retryOnError() {
        ErrorRefreshAction action = new ErrorRefreshAction();
        HashMap<String, String> snapShot = new HashMap<>();
        TrackingParams.addBehavior(snapShot, "ClickError");
        action.refresh(this, liquid, snapShot);

    }

    /**
     * Renders an empty cell array, then requests the next page network-only. Nothing happens
     * before createView.
     */
    public void clearData() {
        if (liquid != null) {
            liquid.renderCells(new JSONArray());
            liquid.requestNextPage(null, NetStrategy.NET_ONLY);
        }
    }
}
