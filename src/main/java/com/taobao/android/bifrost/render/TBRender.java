/*
 * Binds a page's component data to a RecyclerView or ListView supplied by a RenderHost, through
 * one ComponentAdapter created at construction. init sets up the event bus, attaches the adapter,
 * registers exposure and visibility listeners, and stores the host's request in ContextCacheCenter
 * under getRenderKey(). load() reads that request back, and fetchData runs it through
 * RequestHelper. A non-empty result goes to setBundle, which replaces or merges the BundleWrapper,
 * caches it under the same key, starts template downloads and pushes items into the adapter.
 * applyEditors, insertItems and removeItem later modify the cached or wrapped data and notify the
 * adapter.
 */
package com.taobao.android.bifrost.render;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.config.ContextCacheCenter;
import com.taobao.android.bifrost.data.BundleWrapper;
import com.taobao.android.bifrost.data.ResultCallback;
import com.taobao.android.bifrost.data.DataResult;
import com.taobao.android.bifrost.data.RequestHelper;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.data.model.node.NodeBundle;
import com.taobao.android.bifrost.data.model.node.item.ExposureParamItem;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.EventIds;
import com.taobao.android.bifrost.event.SubscribeManager;
import com.taobao.android.bifrost.event.ViewStateEvent;
import com.taobao.android.cmykit.refresh.WrapRecyclerView;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.tempate.DinamicTemplateCallback;
import com.taobao.android.dinamic.tempate.DinamicTemplateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.media.ComponentAdapter;
import app.media.DTemplateManagerWrapper;
import android.support.v7.util.DiffUtil;
import app.media.ICacheEntry;
import app.media.JsonPathEditor;
import app.media.ListUtils;
import app.media.ListenerHolder;
import app.media.Services2;
import app.media.TemplateViewHolder;

public class TBRender {

    /**
     * When non-null, methods of this class forward their call to this hook's ipc$dispatch with a
     * signature string and return its result instead of running their own body. The static
     * accessors and the anonymous listeners follow the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Must be non-empty, because init throws otherwise; it is also appended to renderId to form
     * the render key.
     */
    private String pageName; // 用来记录页面相关打点信息

    /**
     * Created once in init and served to either the RecyclerView or the wrapped ListView; each
     * data change in this class ends with a notify call on it.
     */
    private ComponentAdapter adapter;
    private RecyclerView recyclerView;
    private WrapRecyclerView wrapRecyclerView;
    private ListView listView;

    /**
     * Null until the first non-empty setBundle, and insertItems and removeItem do nothing while it
     * is null. The same reference is handed to ContextCacheCenter under getRenderKey().
     */
    public BundleWrapper dataBundle;

    private boolean pendingSync = false; // 同步状态

    private View emptyView = null;

    private boolean autoRefresh = true; // 默认可以刷新

    private long startTime = 0;
    /**
     * Random per instance, so two renderers with the same pageName still get distinct render keys.
     */
    private String renderId = UUID.randomUUID().toString();

    /**
     * A null mode passed to the constructor also falls back to SINGLE in init.
     */
    private Mode renderMode = Mode.SINGLE; //渲染的模式，默认是单渲染模式

    /**
     * This and the three static accessors below are how the anonymous listener and callback
     * classes reach the enclosing renderer's fields.
     */
    public static RecyclerView recyclerViewOf(TBRender tBRender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/render/TBRender;)Landroid/support/v7/widget/RecyclerView;", new Object[]{tBRender});
        }
        return tBRender.recyclerView;
    }

    public static String pageNameOf(TBRender tBRender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/android/bifrost/render/TBRender;)Ljava/lang/String;", new Object[]{tBRender});
        }
        return tBRender.pageName;
    }

    public static Context contextOf(TBRender tBRender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("c.(Lcom/taobao/android/bifrost/render/TBRender;)Landroid/content/Context;", new Object[]{tBRender});
        }
        return tBRender.context;
    }

    public static ComponentAdapter adapterOf(TBRender tBRender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ComponentAdapter) ipChange.ipc$dispatch("d.(Lcom/taobao/android/bifrost/render/TBRender;)Ltb/bkj;", new Object[]{tBRender});
        }
        return tBRender.adapter;
    }

    /**
     * 渲染器模式
     */
    public enum Mode {

        /**
         * 单渲染模式
         */
        SINGLE,
        /**
         * 混排模式
         */
        MIXTURE;

        public static transient volatile IpChange $ipChange;

        /**
         * Always throws InstantReloadException naming the requested string, its hash code and the
         * enum's class path.
         */
        public static Object ipc$super(Mode mode, String s, Object... args) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/render/TBRender$Mode"));
        }
    }

    /**
     * All setup happens in init. An empty pageName, or a host with neither a RecyclerView nor a
     * ListView, throws IllegalArgumentException out of the constructor. Other exceptions during
     * setup are only printed, which leaves a partly initialised renderer.
     */
    public TBRender(@NonNull Activity activity, @NonNull String pageName, @NonNull RenderHost renderHost, Mode renderMode) {
        init(activity, pageName, renderHost, renderMode);
    }


    /**
     * Applies each editor to the rootJson of the items cached under getRenderKey(), so it relies
     * on setBundle having cached data first. An all-scope editor runs on every cached item and
     * forces a full refresh; any other editor runs only on the item at itemIndex. Example: editors
     * [scoped, all-scope] with itemIndex 2 edit item 2 once and every item once, then call
     * notifyDataSetChanged instead of notifyItemChanged(2).
     */
    public void applyEditors(int itemIndex, List<JsonPathEditor> jsonPathEditors) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/util/List;)V", new Object[]{this, new Integer(itemIndex), jsonPathEditors});
            return;
        }
        // Becomes true as soon as any one editor is all-scope, and stays true for the rest of the
        // loop.
        boolean shouldTotalRefresh = false;
        for (JsonPathEditor pathEditor : jsonPathEditors) {
            if (pathEditor.isAllScope()) {
                shouldTotalRefresh = true;
                for (DataNode.ComponentItem componentItem : ContextCacheCenter.getInstance().getData(getRenderKey()).getComponentItems()) {
                    pathEditor.apply(componentItem.rootJson);
                }
            } else {
                // itemIndex only matters for editors that are not all-scope.
                DataNode.ComponentItem componentItem = ContextCacheCenter.getInstance().getData(getRenderKey()).getComponentItems().get(itemIndex);
                pathEditor.apply(componentItem.rootJson);
            }
        }

        // The adapter is notified once after all editors have run, not once per editor.
        if (shouldTotalRefresh) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.notifyItemChanged(itemIndex);
            }
        }
    }

    /**
     * Order matters: the adapter exists before the mode decides whether it gets the render key and
     * before it is attached to a view. The request is registered last so that load() can find it
     * under getRenderKey().
     */
    private void init(@NonNull Activity activity, @NonNull String pageName, @NonNull RenderHost renderHost, Mode renderMode) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Lcom/taobao/android/bifrost/render/b;Lcom/taobao/android/bifrost/render/TBRender$Mode;)V", new Object[]{this, activity, pageName, renderHost, renderMode});
            return;
        }

        try {
            startTime = System.nanoTime();
            this.context = activity;
            this.pageName = pageName;
            // The check comes after assignment and throws IllegalArgumentException, which the
            // outer catch rethrows instead of swallowing.
            if (TextUtils.isEmpty(pageName)) {
                throw new IllegalArgumentException("pageName must not be empty,it's used for page event track");
            }
            this.adapter = new ComponentAdapter(context, this.pageName);

            // Because null falls back to SINGLE, the MIXTURE branch only runs when it is requested
            // explicitly.
            this.renderMode = renderMode != null ? renderMode : Mode.SINGLE;

            //如果是混排模式，那么久初始化多page模式的事件总线
            if (this.renderMode == Mode.MIXTURE) {
                // In MIXTURE mode both the adapter and SubscribeManager are given getRenderKey();
                // SINGLE mode initialises SubscribeManager with the activity alone.
                this.adapter.setRenderKey(getRenderKey());
                SubscribeManager.initializeWithKey(activity, getRenderKey());
            } else {
                //否则就初始化单页面的事件总线
                SubscribeManager.initialize(activity);
            }

            // The RecyclerView takes precedence, and the ListView path below is used only when the
            // host returns no RecyclerView.
            recyclerView = renderHost.getRecyclerView();
            if (recyclerView != null) {
                // Reports each attach and detach of a child whose holder is a TemplateViewHolder.
                // On attach it sends an "expose" tracking event carrying the item's exposure arg1
                // and args, then posts ATTACHED. On detach it posts DETACHED.
                recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        final IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onChildViewAttachedToWindow.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }

                        // Looks up the holder through the enclosing renderer's RecyclerView, the
                        // same one this listener was added to.
                        RecyclerView.ViewHolder holder = recyclerViewOf(TBRender.this).getChildViewHolder(view);
                        if (holder != null && holder instanceof TemplateViewHolder) {
                            TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
                            // When exposureParam is null, the expose event is still tracked with
                            // an empty map.
                            HashMap<String, String> data = new HashMap<>();
                            // Exposure tracking needs componentItem, but the ATTACHED state event
                            // below is posted even when componentItem is null.
                            if (templateViewHolder.componentItem != null) {
                                ExposureParamItem paramItem = templateViewHolder.componentItem.exposureParam;
                                if (paramItem != null) {
                                    data.put("arg1", paramItem.arg1);
                                    data.put("args", paramItem.args);
                                }
                                //触发曝光打点事件
                                Services2.getTracker().trackEvent(TBRender.pageNameOf(TBRender.this), "expose", data);
                            }

                            //触发可见状态监听
                            EventBusRegistry.getBusFor(view.getContext()).post(new ViewStateEvent(templateViewHolder.componentItem, ViewStateEvent.State.ATTACHED));
                        }

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        final IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onChildViewDetachedFromWindow.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }

                        // Detach only posts the DETACHED state event; no exposure tracking happens
                        // here.
                        RecyclerView.ViewHolder holder = recyclerViewOf(TBRender.this).getChildViewHolder(view);
                        if (holder != null && holder instanceof TemplateViewHolder) {
                            TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;

                            //触发不可见状态监听
                            EventBusRegistry.getBusFor(view.getContext()).post(new ViewStateEvent(templateViewHolder.componentItem, ViewStateEvent.State.DETACHED));
                        }
                    }
                });
            }

            // Read even when a RecyclerView exists, but used only when recyclerView is null.
            listView = renderHost.getListView();
            if (recyclerView == null) {
                if (listView != null) {
                    // Switches the adapter to list-view mode before the host wraps it as a
                    // ListAdapter for the ListView.
                    adapter.setListViewMode(true);
                    listView.setAdapter(renderHost.wrapAdapter(adapter));
                } else {
                    // Having neither view is a setup error that escapes the constructor through
                    // the rethrow below.
                    throw new IllegalArgumentException("mRegisteredRecyclerView must not be empty");
                }
            } else {
                recyclerView.setAdapter(adapter);

                //添加 模板注册和注销监听
                ListenerHolder.getInstance().getListener();
            }

            // Stores the host's request under the render key. load() reads it back from here
            // rather than from the host, and the empty-result handler reads it for tracking.
            ContextCacheCenter.getInstance().setRequest(getRenderKey(), renderHost.getRequest()); //注册request的数据
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates renderId and pageName; for example, id "abc" and page "home" give "abchome".
     * This key indexes the request and data in ContextCacheCenter and, in MIXTURE mode, the
     * adapter and SubscribeManager.
     */
    public String getRenderKey() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return renderId + pageName;
    }

    /**
     * 用于开始执行加载动作
     */
    public void load(ResultCallback callback) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/b;)V", new Object[]{this, callback});
            return;
        }

        // Passes loadMore as false, so a successful result replaces the bundle instead of merging
        // into it.
        fetchData(callback, ContextCacheCenter.getInstance().getRequest(getRenderKey()), false);
    }

    /**
     * loadMore  为增量加载，其他都是全量加载
     */
    private void fetchData(ResultCallback callback, ICacheEntry request, boolean loadMore) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/b;Ltb/bke;Z)V", new Object[]{this, callback, request, new Boolean(loadMore)});
            return;
        }

        RequestHelper.requestData(request, new ResultCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(DataResult dataResult) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/DataResult;)V", new Object[]{this, dataResult});
                    return;
                }
                //兼容可能没数据的场景
                if (dataResult.nodeBundle.dataNode.componentItems.isEmpty()) {
                    showEmptyView();

                    ICacheEntry cacheEntry = ContextCacheCenter.getInstance().getRequest(getRenderKey());
                    // Tracking happens only for a cached request whose type is non-zero. The event
                    // name is type + 3 as a string, so type 2 gives "5", and the params JSON is
                    // the second argument.
                    if (cacheEntry != null && cacheEntry.getType() != 0) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("api", cacheEntry.getPageName());
                        params.put("version", cacheEntry.getVersion());
                        params.put("params", JSONObject.toJSONString(cacheEntry.getParams()));
                        Services2.getTracker().trackEvent(String.valueOf(cacheEntry.getType() + 3), JSONObject.toJSONString(cacheEntry.getParams()), params);
                    }

                    if (callback != null) {
                        callback.onSuccess(dataResult);
                    }
                    return;
                }

                //否则将数据信息进行展示
                showRecyclerView();
                setBundle(dataResult.nodeBundle, loadMore);

                if (callback != null) {
                    callback.onSuccess(dataResult);

                }

                //将数据加载完毕事件进行通知
                EventBusRegistry.getBusFor(contextOf(TBRender.this)).postEvent(EventIds.EVENT_ID_DATA_LOAD_FINISH);
            }

            @Override
            public void onFailure(DataResult dataResult) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/bifrost/data/DataResult;)V", new Object[]{this, dataResult});
                    return;
                }
                // Failures leave the views and the bundle untouched; they are only forwarded.
                if (callback != null) {
                    callback.onFailure(dataResult);
                }
            }
        });
    }


    /**
     * 显示 RecyclerView，隐藏空白页面
     */
    public void showRecyclerView() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }


        if (emptyView == null) return;
        emptyView.setVisibility(View.GONE);
        if (wrapRecyclerView != null) {
            wrapRecyclerView.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    //在指定位置插入组件内容
    public void insertItems(int position, ArrayList<DataNode.ComponentItem> componentItems) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/util/ArrayList;)V", new Object[]{this, new Integer(position), componentItems});
            return;
        }

        if (dataBundle != null) {
            dataBundle.insertComponentItems(position, componentItems);

            adapter.setItems(dataBundle.getComponentItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as insertItems: remove from the wrapped bundle, reload the adapter's list from it
     * and redraw everything. Nothing happens while dataBundle is null.
     */
    public void removeItem(int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        if (dataBundle != null) {
            dataBundle.removeComponentItem(position);

            adapter.setItems(dataBundle.getComponentItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示空白页面
     */
    public void showEmptyView() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        if (emptyView == null) return;
        emptyView.setVisibility(View.VISIBLE);
        if (wrapRecyclerView != null) {
            wrapRecyclerView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

    }

    public ComponentAdapter getAdapter() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ComponentAdapter) ipChange.ipc$dispatch("d.()Ltb/bkj;", new Object[]{this});
        }
        return adapter;
    }

    /**
     * 加载指定的 nodeBundle，对外提供使用
     */
    public synchronized void setBundle(NodeBundle nodeBundle, boolean loadMore) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/model/node/NodeBundle;Z)V", new Object[]{this, nodeBundle, new Boolean(loadMore)});
            return;
        }

        try {
            if (nodeBundle == null || nodeBundle.dataNode == null || ListUtils.isEmpty(nodeBundle.dataNode.componentItems)) {
                return;
            }

            // 拿到前一次的 数据包信息，进行数据包替换或者合并操作
            if (loadMore && dataBundle != null) {
                // The merge target is the existing wrapped bundle, while applyItems below still
                // receives only the new bundle's items, which it appends.
                RequestHelper.mergeNodeBundle(dataBundle.getBundle(), nodeBundle);
            } else {
                dataBundle = new BundleWrapper(nodeBundle);
            }

            ContextCacheCenter.getInstance().setData(getRenderKey(), dataBundle); // 更新cache

            // Runs before applyItems; when downloads finish, its callback triggers another full
            // adapter refresh.
            loadTemplates(); // 模板下载

            // 将组件数据更新到适配器
            if (nodeBundle.dataNode != null && nodeBundle.dataNode.componentItems != null) {
                applyItems(nodeBundle.dataNode.componentItems, loadMore);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the templates from dataBundle, so it must only run after setBundle has set dataBundle.
     * Any failed template logs event 10032. Any finished template triggers notifyDataSetChanged,
     * posts LIST_TEMPLATE_LOADED and logs event 10031.
     */
    private void loadTemplates() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        ArrayList<DinamicTemplate> dinamicTemplates = dataBundle.getTemplates();
        DTemplateManagerWrapper.getInstance().loadTemplates(dinamicTemplates, new DinamicTemplateCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDownloadFinished(DinamicTemplateResult result) {
                final IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamic/tempate/b;)V", new Object[]{this, result});
                    return;
                }

                // Failure and success are checked independently, so a partial download both
                // reports the failure and refreshes the list.
                if (result != null && result.failedTemplates != null && result.failedTemplates.size() > 0) {
                    //存在加载失败的模板
                    Services2.getTracker().trackEvent(String.valueOf(10032), null, null);
                }
                //模板加载成功，进行通知刷新
                if (result != null && result.finishedTemplates != null && result.finishedTemplates.size() > 0) {
                    // Errors from the refresh or the event post are printed so that they stay
                    // inside the download callback.
                    try {
                        adapterOf(TBRender.this).notifyDataSetChanged();
                        EventBusRegistry.getBusFor(contextOf(TBRender.this)).postEvent(EventIds.EVENT_ID_LIST_TEMPLATE_LOADED);
                        Services2.getTracker().trackEvent(String.valueOf(10031), null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Chooses one of three adapter updates. A full refresh while items already exist diffs old
     * against new. loadMore appends and notifies only the inserted range. A first full load sets
     * the items and redraws everything. Example: with 3 items in the adapter, a loadMore of 2
     * items calls notifyItemRangeInserted(3, 2).
     */
    private void applyItems(ArrayList<DataNode.ComponentItem> componentItems, boolean loadMore) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Z)V", new Object[]{this, componentItems, new Boolean(loadMore)});
            return;
        }

        if (ListUtils.isEmpty(componentItems)) return;  //数据为空，说明此时数据出现了问题，无需进行数据加载渲染

        if (pendingSync && !loadMore) {
            adapter.getSynchronizer().preloadViews(componentItems);
        }

        if (!loadMore && adapter.getItemCount() > 0) {  // 下拉刷新寸在数据
            // The diff is calculated before setItems, while adapter.getItems() still returns the
            // old list. ComponentDiffCallback matches only equal positions with equal JSON, so no
            // moves are found even with detectMoves set to true.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ComponentDiffCallback(pageName, adapter.getItems(), componentItems), true);
            adapter.setItems(componentItems);
            // Dispatched after setItems so that the adapter already returns the new list when the
            // notifications arrive.
            diffResult.dispatchUpdatesTo(adapter);
        } else if (loadMore) {   // 加载更多
            // Read before addItems so the inserted range starts at the previous end of the list.
            int oldCount = adapter.getItemCount();
            adapter.addItems(componentItems);
            adapter.notifyItemRangeInserted(oldCount, componentItems.size());
        } else {
            adapter.setItems(componentItems);
            adapter.notifyDataSetChanged();
        }
    }

}
