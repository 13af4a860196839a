/*
 * Builds and drives a search-results feed: it inflates a layout holding a recycler view inside a
 * load-more container plus an error frame, wires a FeedsContainer with plugins and click handling,
 * and implements the presenter's view callbacks for first pages, appended pages, and the empty,
 * error and loading states. The constructor hands version and sceneName to a lazily created
 * SearchResultPresenter, which then calls back into showResults, showItems, setHasMore and the
 * other view methods. Next-page requests come from the container's release callback and from the
 * network-error retry cell. Lifecycle methods toggle the container's loading flag, and onAppear
 * restores cached cards through StateSyncManager.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.ExposureTracker;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.liquid_ext.plugin.BottomPanelPlugin;
import com.taobao.homeai.search.ui.bean.SearchPreciseBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

public class SearchFeedsView implements
        View.OnClickListener, SearchResultPresenter.SearchResultView {
    /**
     * When this hook is set, each method other than the constructor passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    //listener
    public Listener listener;

    /**
     * Callbacks to the hosting screen: selectTab drives onTabSelected, setRedirecting drives
     * onLoadingChanged, and onPreciseResult fires only for a non-null, non-empty precise result.
     */
    public interface Listener {
        void onTabSelected(int viewId);
        void onPreciseResult(SearchPreciseBean result);
        void onLoadingChanged(boolean isLoading);
    }

    //root view
    private View rootView;
    /**
     * Its item animator is cleared in the constructor, so replaced or appended cards are not
     * animated.
     */
    private TPRecyclerView recyclerView;
    private HomeTBSwipeRefreshLayout refreshLayout;
    /**
     * Frame that showError fills with a network error view and shows in place of refreshLayout;
     * resetResults swaps the two back.
     */
    private FrameLayout errorView;
    private Context context;
    /**
     * Holds the current empty-result footer so that it can be removed before a new footer is added
     * or before real results are rendered.
     */
    private View footerView;
    /**
     * Read through getLoader, which creates it on first use; the field stays null until then.
     */
    private SearchResultPresenter loader;
    private LoadingDialog loadingDialog;
    /**
     * Set in initParams and passed with sceneName to the presenter's setApi.
     */
    private String version;
    private String emptyText = "";
    private String sceneName;
    /**
     * Added to the container as a plugin; showResults restarts its playback and onAppear starts it
     * after a delay.
     */
    private HomeVideoPlugin cmykPlugin = new HomeVideoPlugin();
    private ExposureTracker cmykKit = new ExposureTracker();
    /**
     * Attached to dataManager at the end of the constructor, after initPlugins has built the
     * container.
     */
    private CompositeInteractHandler exposureTracker;
    private BottomPanelPlugin bottomPanelPlugin;

    //data manager
    private FeedsContainer dataManager;

    /**
     * Static accessor that lets the anonymous callbacks reach this instance's context; like the
     * other three accessors, it consults the hook first.
     */
    public static Context getContext(SearchFeedsView view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("a.(Ltb/duc;)Landroid/content/Context;", new Object[]{view});

        }

        return view.context;
    }

    /**
     * Static accessor for the refresh layout, used by the retry click and by the delayed runnable
     * in setHasMore.
     */
    public static HomeTBSwipeRefreshLayout getRefreshLayout(SearchFeedsView view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HomeTBSwipeRefreshLayout) change.ipc$dispatch("b.(Ltb/duc;)Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;", new Object[]{view});

        }

        return view.refreshLayout;
    }

    /**
     * Static accessor for the container; it may return null after release, which is why the
     * delayed runnables check it.
     */
    public static FeedsContainer getDataManager(SearchFeedsView view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (FeedsContainer) change.ipc$dispatch("c.(Ltb/duc;)Ltb/eaa;", new Object[]{view});
        }

        return view.dataManager;
    }


    /**
     * Static accessor for the video plugin, used by the delayed playback start in onAppear.
     */
    public static HomeVideoPlugin getCmykPlugin(SearchFeedsView view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HomeVideoPlugin) change.ipc$dispatch("d.(Ltb/duc;)Lcom/taobao/android/cmykit/liquid/plugin/c;", new Object[]{view});

        }

        return view.cmykPlugin;
    }

    /**
     * Construction order matters: views are found before the listener is bound, initParams runs
     * before initPlugins because the container builder reads sceneName, and the exposure tracker
     * is attached only after the container exists.
     */
    public SearchFeedsView(Context context, String keyword) {

        this.exposureTracker = new CompositeInteractHandler();

        this.context = context;

        // Inflated with a null parent and without attaching, so the caller must add getView() to
        // its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_search_feeds, null, false);

        recyclerView = (TPRecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setItemAnimator(null);

        refreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);

        errorView = (FrameLayout) rootView.findViewById(R.id.error_view);

        // Push-to-load-more starts on and pull refresh stays off; setHasMore, showLoadMoreError
        // and the retry click later toggle load-more.
        refreshLayout.enableLoadMore(true);
        refreshLayout.enablePullRefresh(false);

        loadingDialog = new LoadingDialog(this.context);

        bindRefreshListener(refreshLayout);

        initParams();
        initPlugins();

        // Creates the presenter through getLoader, registers this view with it, and passes the API
        // parameters; results arrive later through the SearchResultView methods.
        requestFirstPage();

        // Must stay after initPlugins, which is where dataManager is assigned; attaching earlier
        // would hand over a null container.
        exposureTracker.attach(dataManager);
    }

    public void setListener(Listener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/duc$a;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }

        return rootView;
    }

    /**
     * The first call creates the presenter and registers this view with it, so any presenter
     * callbacks land on this instance.
     */
    public SearchResultPresenter getLoader() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SearchResultPresenter) change.ipc$dispatch("b.()Ltb/dud;",new Object[]{this});

        }

        if (loader == null) {
            loader = new SearchResultPresenter();
            loader.setView(this);
        }

        return loader;
    }

    /**
     * Fixed values read by initPlugins (sceneName for the builder) and by requestFirstPage (both
     * for setApi).
     */
    private void initParams() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("o.()V",new Object[]{this});
            return;
        }
        version = "2020041301";
        sceneName = "searchFeeds";

    }

    private void initPlugins() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("p.()V",new Object[]{this});
            return;
        }

        // The bottom panel's empty callback replaces the container's cards, then shows the empty
        // footer with type=bottomPanel, which ends up as a tracking parameter in showEmptyResult.
        bottomPanelPlugin = new BottomPanelPlugin();
        bottomPanelPlugin.setEmptyCallback(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("run.()V",new Object[]{this});
                    return;
                }

                resetKeyword();
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "bottomPanel");
                showEmptyResult(params);
            }
        });
        cmykPlugin.setTopOffset(145);

        // 初始化 DataManager
        dataManager = new FeedsContainer.Builder(context, sceneName).setListener(new LiquidReleasable() {
            public static transient volatile IpChange $ipChange;

            // When the container calls this listener, load-more is switched off in the container
            // first, so it cannot request again before setHasMore(false) turns it back on; then
            // the presenter loads the next page.
            @Override
            public void release() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.()V",new Object[]{this});
                    return;
                }
                getDataManager(SearchFeedsView.this).setLoadMoreEnabled(false);
                getLoader().loadNextPage();
            }
        }).setDataProcessor(new LiquidErrorCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(int code, String msg, Map<String, Object> map) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V",new Object[]{this,new Integer(code),msg,map});
                    return;
                }
                String errorMsg = "onError: " + msg + " , code " + code;
            }
        }).setClickListener(new ClickListenerHolder.ClickListener() {

            public static transient volatile IpChange $ipChange;

            // The first element of params is the action type; a null or empty array is ignored.
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this,view,params,cell});
                    return;
                }

                if (params == null || params.length == 0) {
                    return;
                }
                // 处理点击
                Object type = params[0];
                // For tapGroup, the URL is the clickUrl string in cell.l, and the last param, when
                // there is more than one, is parsed as tracking JSON. For example, params
                // {"tapGroup", "{\"pageName\":\"P\",\"arg1\":\"A\"}"} yields trackClickEvent("P",
                // "A", null), because args is absent.
                if ("tapGroup".equals(type)) {
                    String url = cell == null ? null : cell.l.getString("clickUrl");
                    // 处理埋点
                    if(params.length > 1) {
                        // Any parse or tracking failure is swallowed so that navigation below
                        // still happens.
                        try {
                            JSONObject trackJson = JSONObject.parseObject(String.valueOf(params[params.length - 1]));
                            if (trackJson.containsKey("pageName") && trackJson.containsKey("arg1")){
                                String pageNameFinal = trackJson.getString("pageName");
                                String arg1Final = trackJson.getString("arg1");;
                                Map args = null;
                                if(trackJson.containsKey("args")){
                                    JSONObject argsJson = trackJson.getJSONObject("args");
                                    args = JSONObject.toJavaObject(argsJson, Map.class);
                                }
                                TrackingUtils.trackClickEvent(pageNameFinal,arg1Final,args);
                            }
                        }catch (Throwable e){
                            // 埋点数据解析失败时忽略
                        }
                    }

                    // Navigation ends the click; a tapGroup without a URL falls through to the
                    // network-error check below.
                    if (!TextUtils.isEmpty(url)) {
                        Nav.from(getContext(SearchFeedsView.this)).toUri(url);
                        return;
                    }
                }
                // Retry undoes what showLoadMoreError did: it re-enables load-more on the layout,
                // sets its load-more flag, removes the error cell, and requests the same next page
                // again.
                if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                    // 点击重试，重试最后一页的接口
                    getRefreshLayout(SearchFeedsView.this).enableLoadMore(true);
                    getRefreshLayout(SearchFeedsView.this).setLoadMore(true);
                    getDataManager(SearchFeedsView.this).removeNetworkError();
                    getLoader().loadNextPage();
                }
            }
        })
        .addPlugin(cmykPlugin)
        .addPlugin(cmykKit)
        .addPlugin(bottomPanelPlugin)
        .setRecyclerView(recyclerView).build();

        dataManager.setPreloadOffset(15);
    }

    /**
     * Only hands version and sceneName to the presenter's setApi; any fetching that follows
     * happens inside the presenter.
     */
    private void requestFirstPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("q.()V",new Object[]{this});
            return;
        }
        getLoader().setApi(version, sceneName);
    }

    /**
     * Renders a first page: removes a leftover empty footer, replaces every card, and stores the
     * data in StateSyncManager so that onAppear can read it back later.
     */
    @Override
    public void showResults(JSONArray data, boolean needDispatchExposure) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Z)V",new Object[]{this,data,new Boolean(needDispatchExposure)});
            return;
        }
        String errorMsg = "renderFirstPage:" + data.size();
        if (recyclerView.getFooterViewsCount() > 0 && footerView != null) {
            recyclerView.removeFooterView(footerView);
        }
        dataManager.setCardsFromArray(data);

        // Playback is restarted only when the caller does not ask for exposure dispatch; stopping
        // first makes startPlay act on the newly set cards.
        if(cmykPlugin != null && dataManager != null && !needDispatchExposure){
            cmykPlugin.stopPlay();
            cmykPlugin.startPlay();
        }

        StateSyncManager.getInstance(dataManager).writeData(data);

    }

    /**
     * Replaces the container's cards through setCardsFromString; the bottom panel's empty callback
     * runs this before showing the empty footer.
     */
    public void resetKeyword() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }

        dataManager.setCardsFromString("");
    }

    /**
     * Renders a later page: clears the layout's load-more flag that the retry path sets, appends
     * the cards, and stores them in StateSyncManager as showResults does.
     */
    @Override
    public void showItems(JSONArray data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }

        String errorMsg = "renderNextPage:" + data.size();
        refreshLayout.setLoadMore(false);
        dataManager.appendCardsFromArray(data);
        StateSyncManager.getInstance(dataManager).writeData(data);
    }

    /**
     * params must not be null, because its entries are iterated below.
     */
    @Override
    public void showEmptyResult(HashMap<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/HashMap;)V",new Object[]{this,params});
            return;
        }
        // Removing the previous footer first keeps repeated empty results from stacking footers.
        if (recyclerView.getFooterViewsCount() > 0 && footerView != null) {
            recyclerView.removeFooterView(footerView);
        }
        footerView = new EmptyResultView(context).getRootView();
        recyclerView.addFooterView(footerView);

        // The recycler view is made visible here, while resetResults is what restores
        // refreshLayout after an error.
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Each value is converted with String.valueOf, so {"type": "bottomPanel"} reports
        // type=bottomPanel, and a null value is sent as the text "null".
        HashMap<String, String> report = new HashMap<>();
        for(Map.Entry<String, Object> entry: params.entrySet()){
            report.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        TrackingUtils.trackCustomEvent("Page_iHomeAPP_SearchHome", "search_empty", report);
    }

    @Override
    public void showError() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V",new Object[]{this});
            return;
        }

        // The error view replaces the whole refresh layout until resetResults swaps them back.
        errorView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        // Clearing the frame keeps repeated showError calls from stacking error views.
        errorView.removeAllViews();

        // Retry asks the presenter for the first page again; the click itself does not hide the
        // error view, which is left to resetResults.
        TBErrorView v = ErrorViewFactory.networkErrorView(context, new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }

                getLoader().loadFirstPage();
            }
        }, "");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        errorView.addView(v, layoutParams);

    }

    /**
     * Inverse of showError: hides the error frame and shows the refresh layout again.
     */
    @Override
    public void resetResults() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.()V",new Object[]{this});
            return;
        }

        errorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With hasMore true, after 200 ms the container gets its load-more end marker and the layout's
     * load-more is disabled; with false, load-more is enabled on both.
     */
    @Override
    public void setHasMore(boolean hasMore) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(hasMore)});
            return;
        }

        if (hasMore) {

            refreshLayout.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }

                    // Null checks are needed because release can clear dataManager during the 200
                    // ms delay.
                    if(getDataManager(SearchFeedsView.this)!=null){
                        getDataManager(SearchFeedsView.this).addLoadMoreEnd();
                    }
                    if(getRefreshLayout(SearchFeedsView.this)!=null){
                        getRefreshLayout(SearchFeedsView.this).enableLoadMore(false);
                    }
                }
            }, 200L);

        } else {
            // Re-enables what the container's release callback switched off, so the next scroll
            // can request another page.
            dataManager.setLoadMoreEnabled(true);
            refreshLayout.enableLoadMore(true);
        }
    }

    /**
     * Adds the network-error cell to the feed and stops load-more; tapping that cell runs the
     * retry branch of the click listener.
     */
    @Override
    public void showLoadMoreError() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V",new Object[]{this});
            return;
        }

        dataManager.addNetworkError();
        refreshLayout.enableLoadMore(false);
        refreshLayout.setLoadMore(false);
    }

    @Override
    public void showLoading() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.()V",new Object[]{this});
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * dismiss runs only while the dialog is showing, so calling this without a prior showLoading
     * does nothing.
     */
    @Override
    public void hideLoading() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("h.()V",new Object[]{this});
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null or empty precise result, or a missing listener, means the result is dropped without
     * notice.
     */
    @Override
    public void showPreciseResult(SearchPreciseBean preciseResult) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/search/ui/bean/SearchPreciseBean;)V",new Object[]{this,preciseResult});
            return;
        }
        if (preciseResult != null && preciseResult.isNotEmpty()) {
            if (listener != null) {
                listener.onPreciseResult(preciseResult);
            }
        }
    }

    /**
     * Passes the plugin config to the StateSyncManager instance tied to this container.
     */
    @Override
    public void showPlugins(JSONArray plugins) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,plugins});
            return;
        }
        StateSyncManager.getInstance(dataManager).updateConfig(plugins);
    }

    /**
     * Forwarded unchanged to the listener; with no listener set, the flag is dropped.
     */
    @Override
    public void setRedirecting(boolean isRedirecting) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Z)V",new Object[]{this,new Boolean(isRedirecting)});
            return;
        }

        if (listener != null) {
            listener.onLoadingChanged(isRedirecting);
        }
    }

    /**
     * Forwarded unchanged to the listener; nothing happens when none is set.
     */
    @Override
    public void selectTab(int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(type)});
            return;
        }

        if (listener != null) {
            listener.onTabSelected(type);
        }
    }

    @Override
    public void onClick(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
            return;
        }

        view.getId();
    }

    /**
     * The push listener only shows a toast; in this class, next-page requests come from the
     * container's release callback and the retry cell, not from here.
     */
    private void bindRefreshListener(HomeTBSwipeRefreshLayout refreshLayout) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V",new Object[]{this,refreshLayout});
            return;
        }

        refreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.()V",new Object[]{this});
                    return;
                }

                Toast.makeText(getContext(SearchFeedsView.this), "正在加载更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Destroys the container and clears the field; showResults, showItems, resetKeyword and
     * refresh use dataManager without a check, so they expect release not to have run.
     */
    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("i.()V",new Object[]{this});
            return;
        }

        if (dataManager != null) {
            dataManager.destroy();
            dataManager = null;
        }
    }
    /**
     * Pairs with onResume: pausing sets the container's loading flag to false.
     */
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("j.()V",new Object[]{this});
            return;
        }

        if (dataManager != null) {
            dataManager.setLoading(false);
        }
    }
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("k.()V",new Object[]{this});
            return;
        }

        if (dataManager != null) {
            dataManager.setLoading(true);
        }
    }
    /**
     * Reads the cached card data back into the container, then after 200 ms starts video playback
     * if both the container and the plugin still exist.
     */
    public void onAppear() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("l.()V",new Object[]{this});
            return;
        }

        //当页面再次出现的时候，进行读缓存操作
        StateSyncManager.getInstance(dataManager).readData(dataManager);
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }

                    if(getDataManager(SearchFeedsView.this) != null && getCmykPlugin(SearchFeedsView.this)!=null){
                        getCmykPlugin(SearchFeedsView.this).startPlay();
                    }
                }
            }, 200L);
        }
        if (dataManager != null) {
            dataManager.setLoading(true);
        }
    }
    /**
     * Mirrors onPause by setting the container's loading flag to false when the page is hidden.
     */
    public void onDisappear() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("m.()V",new Object[]{this});
            return;
        }

        if (dataManager != null) {
            dataManager.setLoading(false);
        }
    }
    /**
     * Only scrolls the feed to the top; no data is reloaded.
     */
    public void refresh() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("n.()V",new Object[]{this});
            return;
        }

        dataManager.scrollToTop();
    }

}
