/*
 * Builds a recycler-backed feed inside a host ViewGroup and passes paging data between a
 * BasePublishController and a FeedsContainer. Builder.build copies its settings into a new
 * FeedView. inflateLayout then inflates the layout, wires the recycler and loading views, attaches
 * the root to the container and calls start. start registers the collected nodes, parsers,
 * components and listeners on a FeedsContainer, creates the controller with this object as its
 * callback, and asks for the first page unless the running mode is MANUAL. The controller then
 * drives the render, empty, error, loading and load-more callbacks, while most public data methods
 * check the initialized flag that start sets.
 */
package com.taobao.homeai.liquid_ext.feeds;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.CellListener;
import app.media.ComponentParser;
import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.NativeCellRenderer;

/**
 * @desc 帮助容器的展现， 数据的下发等操作
 */
public class FeedView implements View.OnClickListener, Constants, BasePublishController.Callback {

    /**
     * URL for the first-page request, for the retry in the default error view, and for
     * requestNextPage.
     */
    private String       firstPageUrl;
    /**
     * Replaced in Builder.build by the builder's map, which stays null unless setFirstPageParams
     * was called.
     */
    private HashMap<String, String>       firstPageParams = new HashMap<>();
    /**
     * Passed to the controller through setNextPage in start; null when the two-argument Builder
     * constructor was used.
     */
    private String nextPageUrl;
    private NextPageHook                     nextPageHook;
    private FirstPageHook                    firstPageHook;
    /**
     * While non-null, renderFirstPage returns without touching the container.
     */
    private BaseFeedExtension                pageRenderer;
    /**
     * When false, initLayoutContainer calls removeLoadMoreEnd on the freshly built container.
     */
    private boolean                           deferRender;
    private String                            bizCode;
    private BasePublishController             feedsController;
    /**
     * Created in initLayoutContainer; the render and empty/error callbacks return early while it
     * is null.
     */
    private FeedsContainer                    layoutContainer;
    private NetStrategy                       netStrategy;
    /**
     * Attached to the layout container immediately after that container is built.
     */
    private CompositeInteractHandler          exposureHelper;
    /**
     * Any mode other than MANUAL makes start request the first page at once; the builder defaults
     * to LAZY.
     */
    private RunningMode                       runningMode;
    private List<CellListener>                scrollListeners = new ArrayList<>();
    private ResponseListener                  responseListener;
    private StateListener                     stateListener;
    /**
     * These maps and the listener list are taken by reference from the builder and only read once,
     * in initLayoutContainer, so entries added after start never reach the container.
     */
    private ArrayMap<String, NativeCellRenderer>          eventProcessors = new ArrayMap<>();
    private ArrayMap<String, ComponentParser>             serviceHandlers = new ArrayMap<>();
    private ArrayMap<String, aa>                          dataProcessors = new ArrayMap<>();
    /**
     * Set at the end of start; guards start against running twice and guards most public data
     * methods against calls before setup.
     */
    private boolean                           initialized     = false;
    private boolean                           autoLoadMore    = true;
    private boolean                           autoLoadPre     = false;
    private LoadingProvider                   loadingProvider;
    private EmptyViewFactory                  emptyViewFactory;
    private ErrorViewFactory                  errorViewFactory;
    /**
     * Trailing-item count for auto-load, applied to the recycler in bindRecyclerView;
     * setPreLoadCount changes the recycler but not this field.
     */
    private int                               earlyLoadCount;
    private View                              rootView;
    private TPRecyclerView                    recyclerView;
    private FrameLayout                       loadingContainer;
    /**
     * Overlay that holds the empty or error view; shown by showEmptyView and showErrorView, hidden
     * by hideErrorView.
     */
    private FrameLayout                       errorView;
    private HPAnimationView                   loadingAnimView;
    private ViewGroup                         parentContainer;
    /**
     * Passed to the controller in start to choose whether next-page data is cached.
     */
    private boolean                           nextPageCached;
    private ItemClickListener itemClickListener;
    /**
     * Added to the container as a plugin after all scroll listeners.
     */
    private com.taobao.android.cmykit.liquid.plugin.ExposurePlugin pluginManager = new com.taobao.android.cmykit.liquid.plugin.ExposurePlugin();
    private ArrayMap<String, t> dinamicxWidgets = new ArrayMap<>();

    /**
     * Inflates with attachToRoot false and adds the root afterwards, so the container's own layout
     * params apply. The recycler and loading views must be bound before start, because
     * initLayoutContainer hands the recycler to the container builder.
     */
    private void inflateLayout(@Nullable ViewGroup container){
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_liquid_v3, container, false);
        bindRecyclerView(rootView);
        bindLoadingViews(rootView);
        container.addView(rootView);
        // start runs here, so building a FeedView sets up the container and, unless the mode is
        // MANUAL, sends the first request.
        start();
    }

    private void bindRecyclerView(View rootView) {
        recyclerView = (TPRecyclerView) rootView.findViewById(R.id.recycler_view);
        // With no item animator, cards swap in without change animations when pages are set or
        // appended.
        recyclerView.setItemAnimator(null);
        // Per the builder's note, this is how many last items must come into view before the next
        // request fires; with the default 5, reaching the fifth-from-last item triggers loading.
        recyclerView.earlyCountForAutoLoad(earlyLoadCount);
        if (autoLoadMore) {
            recyclerView.enableAutoLoadMore(rootView.getContext(), new TPRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The controller is created in start, so the null check covers a load-more
                    // event before it exists.
                    if (feedsController != null) {
                        feedsController.loadNextPage();
                    }
                }
            });
        }

        if (autoLoadPre) {
            recyclerView.enableAutoLoadPre(rootView.getContext(), new TPRecyclerView.PreLoadListener() {
            });
        }
    }

    private void bindLoadingViews(View rootView) {
        errorView = (FrameLayout) rootView.findViewById(R.id.error_view);
        loadingContainer = (FrameLayout)rootView.findViewById(R.id.loading_container);
        loadingAnimView = LoadingViewFactory.createLoadingView(rootView.getContext());
        // Looping keeps the animation running until hideLoading cancels it.
        loadingAnimView.loop(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        loadingContainer.addView(loadingAnimView);
    }

    /**
     * Requires rootView and recyclerView, both set by inflateLayout. Registers the DinamicX nodes,
     * parsers, components, widget nodes and listener plugins from the builder maps, then the error
     * callback, click handler, recycler and exposure plugin, and builds the container.
     */
    private void initLayoutContainer() {
        /*------------------------注册各种组件-------------------------------*/
        FeedsContainer.Builder containerBuilder =  new FeedsContainer.Builder(rootView.getContext(), bizCode);
        if (dataProcessors != null) {
            for (int i = 0; i < dataProcessors.size(); ++i) {
                containerBuilder.registerDinamicXNode(dataProcessors.keyAt(i), dataProcessors.valueAt(i));
            }
        }

        if (serviceHandlers != null) {
            for (int i = 0; i < serviceHandlers.size(); ++i) {
                containerBuilder.registerParser(serviceHandlers.keyAt(i), serviceHandlers.valueAt(i));
            }
        }

        if (eventProcessors != null) {
            for (int i = 0; i < eventProcessors.size(); ++i) {
                containerBuilder.registerComponent(eventProcessors.keyAt(i), eventProcessors.valueAt(i));
            }
        }

        if (dinamicxWidgets != null) {
            for (int i = 0; i < dinamicxWidgets.size(); ++i) {
                containerBuilder.registerNode(dinamicxWidgets.keyAt(i), dinamicxWidgets.valueAt(i));
            }
        }

        if (scrollListeners != null) {
            for (CellListener listener : scrollListeners) {
                containerBuilder.addPlugin(listener);
            }
        }

        // The error callback passed to setDataProcessor has an empty body.
        layoutContainer = containerBuilder.setDataProcessor(new LiquidErrorCallback() {
            @Override
            public void onError(int status, String errorMsg, Map<String, Object> map) {
            }
        })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
                        // 这部分的处理交给客户端
                        Context context = rootView.getContext();
                        // Inside an Activity, clicks with no args or on a finishing activity are
                        // dropped; under any other context the args are forwarded unchecked.
                        if (context instanceof Activity) {
                            if ((args == null) || (args.length == 0)) {
                                return;
                            }

                            Activity activity = (Activity)context;
                            if ((activity == null) || activity.isFinishing()) {
                                return;
                            }
                        }

                        // Forwarded only when an item click listener is present.
                        if (FeedView.this.itemClickListener != null) {
                            FeedView.this.itemClickListener.onItemClick(view, args, cell);
                        }
                    }
                })
                .setRecyclerView(recyclerView)
                .addPlugin(pluginManager)
                .build();
        // Attached after build so the handler works on the finished container.
        exposureHelper = new CompositeInteractHandler();
        exposureHelper.attach(layoutContainer);

        // Unless rendering is deferred, the load-more end state is cleared on the new container.
        if (!deferRender) {
            layoutContainer.removeLoadMoreEnd();
        }
    }

    /*************************************************************************
     * ************************************************************************
     * ******************************E X P O S E (暴露的方法)******************
     * ************************************************************************
     * ************************************************************************
     */

    /***---------------------------------------数据返回链接--------------------------------*/
    public void start() {
        // A second call returns at once, so the container and controller are created only once per
        // FeedView.
        if (initialized) {
            return;
        }

        // The container is built before the controller so that callbacks arriving after the
        // controller's init find layoutContainer set.
        initLayoutContainer();

        // 初始化控制类
        feedsController = new BasePublishController();
        // The callback is registered before init and before any request, so every response reaches
        // this object.
        feedsController.setCallback(this);
        feedsController.init(firstPageUrl, firstPageParams, bizCode, netStrategy);
        feedsController.setNextPage(nextPageUrl, nextPageCached);

        // need load firstPageServer promptly
        if (runningMode != RunningMode.MANUAL) {
            // LAZY and any other non-MANUAL mode request now; MANUAL waits for refresh or
            // loadPage.
            feedsController.requestFirstPage();
        }
        // Set last, so an exception above leaves initialized false and start can run again.
        initialized = true;
    }

    @Override
    public void renderFirstPage(JSONArray cards, boolean fromCache) {
        if (layoutContainer == null) {return;}
        // A set page renderer makes this method skip rendering.
        if(pageRenderer != null) return;

        layoutContainer.setCardsFromArray(cards);
        // After the cards are replaced, the list jumps back to position 0, but only when the
        // recycler already shows children.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void updateFirstPage(JSONArray cards, boolean fromCache) {
    }

    @Override
    public void renderFakePage(JSONArray cards) {
        if (layoutContainer == null) {return;}

        // Replaces the whole card list, like renderFirstPage but with no renderer check and no
        // scroll.
        layoutContainer.setCardsFromArray(cards);
    }

    @Override
    public void renderNextPage(JSONArray cards) {
        if (layoutContainer == null) {return;}

        // Appends after the existing cards instead of replacing them.
        layoutContainer.appendCardsFromArray(cards);
    }

    @Override
    public void showEmptyView(JSONArray cards) {
        if(layoutContainer == null) return;

        // Clears the cards so the overlay isn't drawn over stale items; the cards argument is not
        // used.
        layoutContainer.setCardsFromArray(new JSONArray());
        errorView.setVisibility(View.VISIBLE);
        // Removes the previous empty or error view so repeated calls don't stack views.
        errorView.removeAllViews();
        View emptyView = null;
        // Without a factory, a default empty view with a fixed message and icon is built.
        if (emptyViewFactory == null) {
            emptyView = com.taobao.homeai.view.ErrorViewFactory.errorViewWithIconUrl(rootView.getContext(), "一条内容都没有", "https://img.alicdn.com/tfs/TB1CMNwnxD1gK0jSZFsXXbldVXa-308-470.png");
        } else {
            // The factory receives this FeedView as the callback, so its view can call back, for
            // example hideErrorView.
            emptyView = emptyViewFactory.createEmptyView(this);
        }
        errorView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (stateListener != null) {
            stateListener.onEmpty();
        }
    }

    @Override
    public void showErrorView(String bizCode, String errorMsg) {
        if(layoutContainer == null) return;

        // Hides loading first, then shows either the default network error view or the factory's.
        // Any exception in the body is swallowed.
        try {
            hideLoading();
            // This local shadows the errorView field, which is reached below through
            // this.errorView.
            View errorView = null;
            if (errorViewFactory == null) {
                errorView = com.taobao.homeai.view.ErrorViewFactory.networkErrorView(rootView.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry sends a network-only request for the first page with the original
                        // URL and params.
                        feedsController.requestPage(firstPageUrl, firstPageParams, NetStrategy.NET_ONLY);
                    }
                }, firstPageUrl);
            } else {
                errorView = errorViewFactory.createErrorView(this);
            }
            // When the factory returns null, the cards stay and no overlay appears, but the state
            // listener and the load-more failure still run.
            if (errorView != null) {
                layoutContainer.setCardsFromArray(new JSONArray());
                this.errorView.setVisibility(View.VISIBLE);
                this.errorView.removeAllViews();
                this.errorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (stateListener != null) {
                stateListener.onError();
            }
            // Puts the recycler's load-more footer into its failed state.
            recyclerView.loadMoreOnFail();
        } catch (Exception e) {
        }
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreEnd(boolean success) {
        try {
            if (recyclerView != null) {
                // success true calls loadMoreOnSuccessWithOutMore (no further pages); false calls
                // loadMoreOnSuccessWithMore.
                if (success) {
                    recyclerView.loadMoreOnSuccessWithOutMore();
                } else {
                    recyclerView.loadMoreOnSuccessWithMore();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadMoreEndDelayed(final boolean success, long delayMills) {
        if (recyclerView != null) {
            // Posted on the recycler so showLoadMoreEnd runs after delayMills; nothing is posted
            // when the recycler is null.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoadMoreEnd(success);
                }
            }, delayMills);
        }
    }

    @Override
    public void showLoadMoreError() {
        try {
            recyclerView.loadMoreOnFail();
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {
        if (loadingProvider != null) {
        } else if (loadingAnimView != null) {
            // The container is shown before the animation plays; hideLoading undoes both in
            // reverse order.
            loadingContainer.setVisibility(View.VISIBLE);
            loadingAnimView.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingProvider != null) {
        } else if (loadingAnimView != null) {
            loadingAnimView.cancelAnimation();
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public HashMap<String, String> beforeRequestFirstPage(HashMap<String, String> rawParams) {
        // Lets the hook rewrite the first-page params; without a hook they pass through unchanged.
        if (firstPageHook != null) {
            return firstPageHook.decorateFirstPageParams(rawParams);
        }
        return rawParams;
    }

    @Override
    public String getFirstRequestCacheKey(HashMap<String, String> rawParams) {
        if (firstPageHook != null) {
            return firstPageHook.buildCacheKey(rawParams);
        }
        // An empty key without a hook, the same value FirstPageHook returns by default.
        return "";
    }

    @Override
    public HashMap<String, String> beforeRequestNextPage(HashMap<String, String> rawParams) {
        // Without a next-page hook, the controller's params pass through unchanged.
        if (nextPageHook != null) {
            return  nextPageHook.processNextPageParams(rawParams);
        }
        return rawParams;
    }

    @Override
    public void onResponse(JSONObject response,
                           boolean success,
                           boolean isNextPage,
                           boolean needMainThread) {
        // The raw response is only forwarded; nothing here parses it.
        if (responseListener != null) {
            responseListener.onResponse(response, success, isNextPage, needMainThread);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /***************************************************************************
     * --------------------------------暴露的接口给外部使用-----------------------
     * *************************************************************************
     */

    public void renderCells(JSONArray cards) {
        // Ignored before start; otherwise replaces every card with the given array.
        if (!initialized) return;
        if (layoutContainer != null) {
            layoutContainer.setCardsFromArray(cards);
        }
    }

    /**
     * Returns null both before start and while no container exists, so callers must check for
     * null.
     */
    public List<BaseCell> getCells() {
        if (!initialized) return null;
        if (layoutContainer != null) {
            return layoutContainer.getCells();
        }

        return null;
    }

    public void addCell(BaseCell cell) {
        if (layoutContainer != null) {
            layoutContainer.removeCell(cell);
        }
    }

    /**
     * Null before start or when there is no container; otherwise the container's lookup result for
     * the id.
     */
    public BaseCell findCell(String id) {
        if (!initialized) return null;
        if (layoutContainer != null) {
            return layoutContainer.findCell(id);
        }

        return null;
    }

    public TPRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public FeedsContainer getLayoutContainer() {
        return layoutContainer;
    }

    @Override
    public void setPreLoadCount(int count) {
        // Changes only the recycler's trigger count; the earlyLoadCount field keeps the builder
        // value.
        if (recyclerView != null) {
            recyclerView.earlyCountForAutoLoad(count);
        }
    }

    @Override
    public void loadMoreHideFooter() {
        if (recyclerView != null) {
            // Runs after 100 ms and checks the recycler again inside the runnable before hiding
            // the footer.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        recyclerView.loadMoreHideFooter();
                    }
                }
            }, 100);
        }
    }

    /**
     * Receives each raw response the controller reports, along with its success, paging and thread
     * flags.
     */
    public interface ResponseListener {
        void onResponse(@NonNull JSONObject response,
                        boolean success,
                        boolean isNextPage,
                        boolean needMainThread);
    }

    /**
     * Told when showEmptyView or showErrorView has put its overlay on screen.
     */
    public interface StateListener {
        void onEmpty();
        void onError();
    }

    /**
     * Supplies the view shown in the overlay when the feed has no content.
     */
    public interface EmptyViewFactory {
        View createEmptyView(@NonNull BasePublishController.Callback callback);
    }

    /**
     * May return null, in which case showErrorView keeps the current cards and shows no overlay.
     */
    public interface ErrorViewFactory {
        @Nullable
        View createErrorView(@NonNull BasePublishController.Callback callback);
    }

    public interface LoadingProvider {

    }

    /** Loads the first page again. */
    public void refresh() {
        // No-op before start; otherwise asks the controller for the first page.
        if (!initialized) return;
        feedsController.requestFirstPage();
    }

    /**
     * No-op before start; otherwise empties the list and scrolls to the top.
     */
    public void clearCells() {
        if (!initialized) return;
        if (layoutContainer != null) {
            layoutContainer.setCardsFromArray(new JSONArray());
            layoutContainer.scrollToTop();
        }

        return ;
    }

    public void requestNextPage(HashMap<String, String> moreParams, NetStrategy netStrategy) {
        if (!initialized) return;
        loadPage(firstPageUrl, moreParams, netStrategy);
    }

    /**
     * No-op before start; passes any URL, params and strategy straight to the controller.
     */
    public void loadPage(String url, HashMap<String, String> params, NetStrategy netStategy) {
        if (!initialized) return;
        feedsController.requestPage(url, params, netStategy);
    }

    /**
     * Lets callers rewrite the params of every next-page request before it is sent.
     */
    public interface NextPageHook {
        HashMap<String, String> processNextPageParams(HashMap<String, String> rawParams);
    }

    /**
     * Defaults pass params through and return an empty cache key, so subclasses override only what
     * they need.
     */
    public static abstract class FirstPageHook {
        public HashMap<String, String> decorateFirstPageParams(HashMap<String, String> params) {
            return params;
        }

        public String buildCacheKey(HashMap<String, String> params) {
            return "";
        }
    }

    public static abstract class BaseFeedExtension {
    }

    public interface ItemClickListener {

        /**
         * 当点击每一个item的时候
         * @param view
         * @param args 用户自定义数据
         * @param cell 当前点击的cell, 可能为null
         */
        void onItemClick(@NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell);
    }

    /**
     * Collects settings; build then creates the FeedView, inflates it into the container and
     * starts it in one step.
     */
    public static class Builder {
        private String                             firstPageUrl;
        private ViewGroup                          container;
        private String                             nextPageUrl;
        private String                             bizCode;
        private HashMap<String, String>            firstPageParams;
        private boolean                            deferRender;
        private FirstPageHook                      firstPageHook;
        /**
         * With the LAZY default, build requests the first page right away; set MANUAL to wait for
         * an explicit call.
         */
        private RunningMode                        runningMode          = RunningMode.LAZY;
        /**
         * build copies this only when it is non-null; after setNetStrategy(null) the FeedView's
         * strategy stays null.
         */
        private NetStrategy                        netStrategy          =  NetStrategy.CACHE_NET;
        private List<CellListener>                 scrollListeners      = new ArrayList<>();
        private ArrayMap<String, t>                dinamicxWidgets = new ArrayMap<>();
        private ArrayMap<String, NativeCellRenderer>           eventProcessors = new ArrayMap<>();
        private ArrayMap<String, aa>                           dataProcessors = new ArrayMap<>();
        private ArrayMap<String, ComponentParser>              serviceHandlers = new ArrayMap<>();
        private boolean                            autoLoadMore         = true;
        private boolean                            autoLoadPre          = false;
        private boolean                            nextPageCached       = false;
        /**
         * With 5, the next request fires once the user scrolls to within the last five items.
         */
        private int                                 earlyLoadCount = 5; //  滑动到最后几个时触发下次网络请求


        public Builder(String bizCode, String firstPageUrl) {
            this.bizCode = bizCode;
            this.firstPageUrl = firstPageUrl;
        }

        /**
         * This form also sets the next-page URL, which the two-argument form leaves null.
         */
        public Builder(String bizcode, String pageUrl1, String pageUrl2) {
            this.bizCode = bizcode;
            this.firstPageUrl = pageUrl1;
            this.nextPageUrl = pageUrl2;
        }

        /**
         * 下一页数据是否缓存
         * @param nextPageCached
         * @return
         */
        public Builder setNextPageCached(boolean nextPageCached) {
            this.nextPageCached = nextPageCached;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * Listeners become container plugins in the order they were added; duplicates are added
         * twice.
         */
        public Builder addScrollListener(CellListener cellListener) {
            scrollListeners.add(cellListener);
            return this;
        }

        public Builder setRunningMode(RunningMode runningMode) {
            this.runningMode = runningMode;
            return this;
        }

        public Builder setFirstPageParams(HashMap<String, String> params) {
            this.firstPageParams = params;
            return this;
        }

        public Builder setNetStrategy(NetStrategy netStrategy) {
            this.netStrategy = netStrategy;
            return  this;
        }

        /**
         * A later call with the same type replaces the earlier processor.
         */
        public Builder addEventProcessor(String type, NativeCellRenderer processor) {
            eventProcessors.put(type, processor);
            return this;
        }

        /**
         * A later call with the same type replaces the earlier parser.
         */
        public Builder addServiceHandler(String type, ComponentParser parser) {
            serviceHandlers.put(type, parser);
            return this;
        }

        public Builder setAutoLoadMore(boolean autoLoadMore) {
            this.autoLoadMore = autoLoadMore;
            return this;
        }


        public Builder setFirstPageHook(FirstPageHook hook) {
            firstPageHook = hook;
            return this;
        }

        /**
         * Applied to the recycler when build inflates the layout.
         */
        public Builder setEarlyLoadCount(int earlyLoadCount) {
            this.earlyLoadCount = earlyLoadCount;
            return this;
        }

        // 开始初始化一个feed框架， 同时加入到parent中
        public FeedView build() {
            // Every setter must be called before build, because build inflates and starts the feed
            // at once; the lists and maps are shared by reference with the FeedView, not copied.
            FeedView feedView = new FeedView();

            feedView.firstPageUrl = firstPageUrl;
            feedView.bizCode = bizCode;
            feedView.deferRender = deferRender;
            feedView.firstPageParams = firstPageParams;
            if (netStrategy != null) {
                feedView.netStrategy = netStrategy;
            }
            feedView.nextPageUrl = nextPageUrl;
            feedView.scrollListeners = scrollListeners;
            feedView.dinamicxWidgets = dinamicxWidgets;
            feedView.eventProcessors = eventProcessors;
            feedView.serviceHandlers = serviceHandlers;
            feedView.dataProcessors = dataProcessors;
            feedView.autoLoadMore = autoLoadMore;
            feedView.autoLoadPre = autoLoadPre;
            feedView.parentContainer = container;
            feedView.firstPageHook = firstPageHook;
            feedView.earlyLoadCount = earlyLoadCount;
            feedView.runningMode = runningMode;
            feedView.nextPageCached = nextPageCached;
            // Must come last: inflateLayout calls start, which reads every field assigned above.
            feedView.inflateLayout(container);

            return feedView;
        }
    }


    /**
     * Read each time showErrorView runs, so it can be set after build and still applies to later
     * errors.
     */
    public void setErrorViewFactory(ErrorViewFactory errorViewFactory) {
        this.errorViewFactory = errorViewFactory;
    }

    /**
     * 设置空数据页面的显示样式
     * @param emptyViewFactory
     */
    public void setEmptyViewFactory(EmptyViewFactory emptyViewFactory) {
        // Read each time showEmptyView runs, so setting it after build affects later empty states.
        this.emptyViewFactory = emptyViewFactory;
    }

    /**
     * Only responses that arrive after this call are forwarded.
     */
    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Only empty or error states shown after this call are reported.
     */
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setNextPageHook(NextPageHook nextPageHook) {
        this.nextPageHook = nextPageHook;
    }

    public void setLoadingProvider(LoadingProvider loadingProvider) {
        this.loadingProvider = loadingProvider;
    }

    /**
     * Ignored before start, since the controller does not exist yet.
     */
    public void setLazyLoad(boolean laziliness) {
        if (feedsController != null) {
            feedsController.setLazyLoad(laziliness);
        }
    }
}
