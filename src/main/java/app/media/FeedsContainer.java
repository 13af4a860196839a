/*
 * Builds and drives a scrolling feed on a RecyclerView whose content is a list of cards, each
 * holding cells, parsed from JSON. The nested Builder gathers component parsers, widget and
 * DinamicX nodes, native renderers and plugins into one LiquidContext, and build() fills in
 * defaults before the constructor runs. The constructor creates a DinamicX render service and a
 * native render service, registers them with a DataManager2, attaches the plugin manager and other
 * services, binds the RecyclerView and adds scroll listeners. Later calls add, insert, replace,
 * remove, find and scroll to cards and cells through that data manager and report loads and
 * updates to the plugin manager. destroy() tears this down and nulls the shared state.
 */
package app.media;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.h;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.dinamicx.x;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.card.j;
import com.tmall.wireless.tangram3.structure.card.q;
import com.tmall.wireless.tangram3.structure.card.r;
import com.tmall.wireless.tangram3.support.b;
import com.tmall.wireless.tangram3.support.c;
import com.tmall.wireless.tangram3.support.d;
import com.tmall.wireless.tangram3.support.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one data manager and one RecyclerView for its lifetime. Most data methods check dataManager
 * for null and then do nothing or return null, -1 or false, which is how they behave once
 * destroy() has cleared it.
 */
public class FeedsContainer {

    /**
     * Shared with the Builder that filled it. The constructor also writes defaults into it
     * (eventBridge, renderer, scrollListener, renderCache), and destroy() releases and nulls it.
     */
    public LiquidContext config;
    /**
     * Made in createTemplateEngine and registered with the data manager before the native service.
     */
    public DinamicXRenderService templateEngine;
    /**
     * Built from config.funcMap, so it holds the two default footer views and every
     * NativeCellRenderer registered through the Builder.
     */
    public NativeRenderService exposureTracker;
    /**
     * The ContainerParser over config.pageListener; it is handed to the data manager and reused by
     * every card that createContainerCard makes.
     */
    private ProcessorFactory processorFactory;

    private DataManager2 dataManager;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * The engine taken from templateEngine. The Builder's callbacks register parsers and nodes on
     * it, and destroy() unregisters the parsers by the same hashed keys.
     */
    private x dxInstance;
    /**
     * Set inside createTemplateEngine, which runs before the data manager exists, so the
     * constructor gives it the data manager afterwards with setHost.
     */
    private CellNotificationListener layoutHelper;
    /**
     * Created only when the context had no event bridge; it then backs the ClickListenerHolder
     * stored in config.eventBridge.
     */
    private EventDispatcher2 scrollDelegate;
    /**
     * Holds the most recently scheduled smooth scroll; smoothScroll replaces it on each call.
     */
    private ScrollToPosition scroller;
    /**
     * Gates the load-more listener. bindListener switches it on, and the listener reads it on
     * every scroll event.
     */
    private boolean loadMoreEnabled = false;
    /**
     * How close to the end, in items, the last visible item must be before load more fires. It is
     * read on every scroll, so a change through setPreloadOffset takes effect on the next event.
     */
    private int preloadOffset = 5;

    /**
     * The context's lifecycle callback; the load-more listener calls its release() when the list
     * nears its end.
     */
    private LiquidReleasable listener;

    /**
     * Collects registrations into a fresh LiquidContext. Its constructor already registers the two
     * default native footer views, so they exist before any caller registration.
     */
    public static class Builder {
        public LiquidContext config;

        public Builder(Context context, String pageId) {
            this.config = new LiquidContext(context, pageId);
            registerDefaultComponents();
        }

        public Builder setRecyclerView(RecyclerView view) {
            config.recyclerView = view;
            return this;
        }

        /**
         * Null listeners are dropped, and cellList is created only on the first add, so it stays
         * null when nothing is added. build() itself adds one ExposureTracker through this method.
         */
        public Builder addPlugin(CellListener listener) {
            if (listener == null) {
                return this;
            }
            if (config.cellList == null) {
                config.cellList = new ArrayList<>();
            }
            config.cellList.add(listener);
            return this;
        }

        /**
         * Without this callback, bindListener returns at once and no load-more listener is
         * installed.
         */
        public Builder setListener(LiquidReleasable listener) {
            config.lifecycle = listener;
            return this;
        }

        /**
         * Stores an error callback; the constructor passes it to ErrorTrackerAdapter when the
         * context has no renderCache of its own.
         */
        public Builder setDataProcessor(LiquidErrorCallback callback) {
            config.errorCallback = callback;
            return this;
        }

        /** How the cells' JSON is read; without one, build() uses the feeds' keys. */
        public Builder setCellConfig(ContainerParser.ParserConfig2 cellConfig) {
            config.pageListener = cellConfig;
            return this;
        }

        public Builder setClickListener(ClickListenerHolder.ClickListener listener) {
            config.eventListener = listener;
            return this;
        }

        /**
         * The parser is stored under the hash of the name, not the name itself, so both the engine
         * and destroy() address it by that long key. It reaches the engine only when the callbacks
         * run during construction.
         */
        public Builder registerParser(String componentName, ComponentParser parser)
            throws IllegalArgumentException, NullPointerException {
            long fingerPrint = ConfigKeyUtil.hash(componentName);
            Preconditions3.checkNotEmpty(componentName, "componentName can not be empty");
            Preconditions3.checkNotNull(parser, "parser can not be null");
            config.dataItems.put(fingerPrint, parser);
            return this;
        }

        /**
         * Widget nodes go into config.templates under the hashed name and reach the engine through
         * registerWidgetNodes.
         */
        public Builder registerNode(String componentName, t node)
            throws IllegalArgumentException, NullPointerException {
            long fingerPrint = ConfigKeyUtil.hash(componentName);
            Preconditions3.checkNotEmpty(componentName, "componentName can not be empty");
            Preconditions3.checkNotNull(node, "node can not be null");
            config.templates.put(fingerPrint, node);
            return this;
        }

        /**
         * Unlike the other registrations, this one is keyed by the plain cell type string, with no
         * hashing, and NativeRenderService receives the whole funcMap.
         */
        public Builder registerComponent(String cellType, NativeCellRenderer component)
            throws IllegalArgumentException, NullPointerException {
            Preconditions3.checkNotEmpty(cellType, "componentName can not be empty");
            Preconditions3.checkNotNull(component, "component can not be null");
            config.funcMap.put(cellType, component);
            return this;
        }

        /**
         * DinamicX nodes go into config.dxItems under the hashed name and reach the engine through
         * registerDxNodes.
         */
        public Builder registerDinamicXNode(String componentName, aa node)
            throws IllegalArgumentException, NullPointerException {
            long fingerPrint = ConfigKeyUtil.hash(componentName);
            Preconditions3.checkNotEmpty(componentName, "componentName can not be empty");
            Preconditions3.checkNotNull(node, "node can not be null");
            config.dxItems.put(fingerPrint, node);
            return this;
        }

        /**
         * The order matters. registerLogListener creates errorListener and, if none was set, the
         * default pageListener, and registerParserFactory then passes both to ExposureTracker.
         * Global components are registered last, after the defaults the Builder constructor added.
         * Calling build() without setRecyclerView throws.
         */
        public FeedsContainer build() {
            Preconditions3.checkNotNull(config.recyclerView, "must call setRecyclerView First");
            registerEngineCallback();
            registerLogListener();
            registerParserFactory();
            registerGlobalComponents();
            return new FeedsContainer(this.config);
        }

        private void registerEngineCallback() {
            // The callbacks read the maps only when they are invoked, from createTemplateEngine in
            // the FeedsContainer constructor, so they see every registration made before build().
            config.cardFactory = new DXEngineCallback() {
                // Each of the three methods walks one map by index and registers every key and
                // value pair on the engine; an empty map registers nothing.
                @Override
                public void registerDataParsers(x engine) {
                    int size = Builder.this.config.dataItems.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            engine.a(Builder.this.config.dataItems.keyAt(i), Builder.this.config.dataItems.valueAt(i));
                        }
                    }
                }

                @Override
                public void registerDxNodes(x engine) {
                    int size = Builder.this.config.dxItems.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            engine.a(Builder.this.config.dxItems.keyAt(i), Builder.this.config.dxItems.valueAt(i));
                        }
                    }
                }

                @Override
                public void registerWidgetNodes(x engine) {
                    int size = Builder.this.config.templates.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            engine.a(Builder.this.config.templates.keyAt(i), Builder.this.config.templates.valueAt(i));
                        }
                    }
                }
            };
        }

        /**
         * Besides the error listener, this fills in the default page listener, which must exist
         * before registerParserFactory runs.
         */
        private void registerLogListener() {
            config.errorListener = new LiquidErrorListener() {
                @Override
                public void onError(String code, int stage, String message, Map<String, String> ext) {
                    // ext is copied into a new HashMap before logging, and a null ext is passed on
                    // as null.
                    Liquid.requireInstance().getLogAdapter().logEventWithParamsLegacy(code, message, ext == null ? null : new HashMap<>(ext));
                }
            };

            if (config.pageListener == null) {
                config.pageListener = createCellParserFactory();
            }
        }

        /**
         * Being added as a plugin, the tracker later gets setService(this) from the constructor
         * and joins the plugin manager with the other cell listeners.
         */
        private void registerParserFactory() {
            ExposureTracker plugin = new ExposureTracker(config.pageListener, config.errorListener);
            addPlugin(plugin);
        }

        private void registerDefaultComponents() {
            registerComponent("DefaultFeedsBottomView", new BottomViewFactory());
            registerComponent("DefaultFeedsNetworkErrorView", new NetworkErrorViewFactory());
        }

        /**
         * Entries come from the global Liquid instance's function map. Each goes through
         * registerComponent, so an empty key or a null renderer there fails the same checks at
         * build().
         */
        private void registerGlobalComponents() {
            if (Liquid.requireInstance().getFunctionMap() != null) {
                ArrayMap<String, NativeCellRenderer> map = Liquid.requireInstance().getFunctionMap();
                for (int i = 0; i < map.size(); i++) {
                    registerComponent(map.keyAt(i), map.valueAt(i));
                }
            }
        }


        /**
         * Default reading of the feed JSON: a container's type sits under "name", a cell's type
         * under "componentName", child items under "items" and component descriptions under
         * "componentInfo".
         */
        private ContainerParser.ParserConfig2 createCellParserFactory() {
            return new ContainerParser.ParserConfig2() {
                @Override
                public ComponentInfo3 parseComponentInfo(JSONObject componentInfo) {
                    // Both name and id come from the "name" key. version uses fastjson's
                    // getLongValue, so a missing version reads as 0.
                    ComponentInfo3 info = new ComponentInfo3();
                    info.setName(componentInfo.getString("name"));
                    info.setId(componentInfo.getString("name"));
                    info.setType(componentInfo.getString("type"));
                    info.setVersion(componentInfo.getLongValue("version"));
                    info.setUrl(componentInfo.getString("url"));
                    return info;
                }

                @Override
                public TrackInfo parseTrackInfo(JSONObject item) {
                    TrackInfo trackInfo = new TrackInfo();
                    // Without "exposureParam" the TrackInfo comes back with every field unset.
                    // With it, page, event name, params and event id are read from pageName, arg1,
                    // args and eventId.
                    if (item.containsKey("exposureParam")) {
                        JSONObject exposureParam = item.getJSONObject("exposureParam");
                        trackInfo.page = exposureParam.getString("pageName");
                        trackInfo.eventName = exposureParam.getString("arg1");
                        trackInfo.params = exposureParam.getObject("args", Map.class);
                        trackInfo.eventId = exposureParam.getString("eventId");
                    }
                    return trackInfo;
                }

                @Override
                public String getContainerKey() {
                    return "name";
                }

                @Override
                public String getCellTypeKey() {
                    return "componentName";
                }

                @Override
                public String getItemsKey() {
                    return "items";
                }

                @Override
                public String getComponentInfoKey() {
                    return "componentInfo";
                }
            };
        }
    }


    /**
     * The steps run in a fixed order. The template engine and layoutHelper must exist before the
     * data manager is built, services are registered before bindView, and the listeners are added
     * last.
     */
    public FeedsContainer(LiquidContext config) {
        this.config = config;
        this.recyclerView = config.recyclerView;

        // An item view cache size of 0 means views leaving the screen are not kept in the view
        // cache and go to the recycled pool instead.
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // An event bridge supplied by the caller is kept; otherwise clicks go through an
        // EventDispatcher2 bound to this container.
        if (config.eventBridge == null) {
            this.scrollDelegate = new EventDispatcher2(this);
            config.eventBridge = new ClickListenerHolder(scrollDelegate);
        }

        // Besides returning the service, createTemplateEngine sets dxInstance and layoutHelper and
        // runs the Builder's registration callbacks.
        this.templateEngine = createTemplateEngine(config.engineConfig, config.cardFactory,
            config.viewBindings, config.eventBridge);
        this.exposureTracker = new NativeRenderService(config.funcMap, config.eventBridge);

        DataManagerBuilder.Builder builder = DataManagerBuilder.newBuilder(config.context);
        // Kept as a field so that createContainerCard can give new cards the same parser the data
        // manager uses.
        this.processorFactory = new ContainerParser(config.pageListener, config.eventTag);
        builder.setProcessorFactory(processorFactory);
        builder.registerRenderService(templateEngine);
        builder.registerRenderService(exposureTracker);
        // Extra render services from config.plugins are registered after the two built-in ones.
        if (config.plugins != null) {
            for (BaseRenderService service : config.plugins) {
                builder.registerRenderService(service);
            }
        }

        // Each view type the builder counts after all services are registered gets a pool of 20.
        // For example, 3 view types give limits for types 0, 1 and 2.
        for (int i = 0; i < builder.getViewTypeCount(); i++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(i, 20);
        }

        dataManager = builder.build();
        // layoutHelper was created inside createTemplateEngine above, so only now, with the data
        // manager built, can it be given its host.
        if (this.layoutHelper != null) {
            this.layoutHelper.setHost(dataManager);
        }

        // A context without a plugin manager gets a new PluginManager3, so config.renderer is
        // non-null from here until destroy().
        if (config.renderer == null) {
            config.renderer = new PluginManager3();
        }

        // Each cell listener, including the ExposureTracker added by build(), gets this container
        // as its service before it joins the plugin manager. Global filters follow in
        // registerPlugins.
        if (config.cellList != null && config.cellList.size() > 0) {
            for (int i = 0; i < config.cellList.size(); i++) {
                CellListener listener = config.cellList.get(i);
                listener.setService(this);
                config.renderer.addPlugin(listener);
            }
        }
        registerPlugins(config.renderer);
        // The plugin manager is registered under c.class and also passed to
        // templateEngine.dispatchEvent.
        dataManager.register(c.class, config.renderer);
        templateEngine.dispatchEvent(config.renderer);

        // When none was supplied, a default ImageScalePlugin is built over config.cardStore; it is
        // registered under b.class.
        if (config.scrollListener == null) {
            config.scrollListener = new ImageScalePlugin(config.cardStore);
        }

        dataManager.register(b.class, config.scrollListener);
        dataManager.getLayoutManager().a(config.delegate);

        // The default ErrorTrackerAdapter wraps the Builder's error callback and the context's
        // nameSpace. destroy() unregisters it by registering null under f.class.
        if (config.renderCache == null) {
            config.renderCache = new ErrorTrackerAdapter(config.errorCallback, config.nameSpace);
        }

        dataManager.register(f.class, config.renderCache);
        // Binding comes before bindListener and attachScrollListener, which cache the
        // RecyclerView's layout manager and adapter as they stand at that point.
        dataManager.bindView(recyclerView);
        this.listener = config.lifecycle;

        // If the service registered under d.class is also a vlayout extend.c, the layout manager
        // is given it as well.
        d supportHelper = dataManager.getService(d.class);
        if (supportHelper instanceof com.alibaba.android.vlayout.extend.c) {
            dataManager.getLayoutManager().a((com.alibaba.android.vlayout.extend.c) supportHelper);
        }

        // The load-more listener is installed only when a lifecycle callback was set; the plugin
        // scroll listener is always added.
        bindListener(listener);
        attachScrollListener();
    }

    /**
     * Global filters from the Liquid instance are added after the context's own cell listeners,
     * each with this container as its service; a null map adds nothing.
     */
    private void registerPlugins(PluginManager3 renderer) {
        ArrayMap<String, CellListener> map = Liquid.requireInstance().getFilterMap();
        if (map == null) {
            return;
        }

        for (CellListener listener : map.values()) {
            listener.setService(this);
            renderer.addPlugin(listener);
        }
    }

    /**
     * Relays scroll events to the plugin manager. Scrolling reports detached cells and then calls
     * onCreate, idle reports released cells and then calls attachContext, and dragging reports
     * prepared cells. Each loop runs from the first visible position up to, and including, the
     * last.
     */
    private void attachScrollListener() {
        if (recyclerView != null) {
            // The layout manager is cast to VirtualLayoutManager and cached only if none is cached
            // yet and the RecyclerView has one.
            if (layoutManager == null && recyclerView.getLayoutManager() != null) {
                this.layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any Throwable from the loop, for example an index beyond the cell list, is
                    // swallowed so that scrolling goes on.
                    try {
                        if (config == null || config.renderer == null) {
                            return;
                        }

                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // A first position of -1, as when nothing is laid out, is clamped to 0.
                        // For example, first 3 and last 6 report the cells at 3, 4, 5 and 6.
                        for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition; i++) {
                            config.renderer.onCellDetached(getCells().get(i));
                        }
                        config.renderer.onCreate();
                    } catch (Throwable e) {

                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            if (config == null || config.renderer == null) {
                                return;
                            }

                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition; i++) {
                                config.renderer.onCellReleased(getCells().get(i));
                            }
                            config.renderer.attachContext(FeedsContainer.this);
                        } catch (Throwable e) {

                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Dragging reports the same visible range, but it is not followed by any
                        // call like onCreate or attachContext.
                        try {
                            if (config == null || config.renderer == null) {
                                return;
                            }
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition; i++) {
                                config.renderer.onCellPrepared(getCells().get(i));
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * A null releasable leaves load more off and installs nothing. Otherwise load more is enabled,
     * the layout manager and adapter are cached if not yet held, and a listener calls release() on
     * every scroll event that lands near the end, so it can fire on several consecutive events.
     */
    public void bindListener(final LiquidReleasable releasable) {
        if (releasable == null) {
            return;
        }

        setLoadMoreEnabled(true);
        if (layoutManager == null && recyclerView.getLayoutManager() != null) {
            this.layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        }
        if (adapter == null && recyclerView.getAdapter() != null) {
            this.adapter = recyclerView.getAdapter();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 30 items and preloadOffset 5, release() fires once the last
                // visible position is 25 or more and not at 24. With 3 items the threshold is -2,
                // so any last position above 0 fires. A last position of 0 or -1 never fires.
                int last = layoutManager.findLastVisibleItemPosition();
                int count = adapter.getItemCount();
                if (!loadMoreEnabled) {
                    return;
                }

                // Fire once the last visible item is within preloadOffset items of the end
                if (last <= 0 || last < count - preloadOffset) {
                    return;
                }
                releasable.release();
            }
        });
    }

    /** Shows or hides the container's list with the page that holds it. */
    public void setVisibleState(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only toggles the flag that bindListener's listener checks; it installs no listener.
     */
    @Deprecated
    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        this.loadMoreEnabled = isLoadMoreEnabled;
    }

    /**
     * With an offset of 1, load more fires only when the last item, at position count minus one,
     * is visible. With 0 it never fires, since the last visible position is below count.
     */
    public void setPreloadOffset(int preloadOffset) {
        this.preloadOffset = preloadOffset;
    }

    /**
     * Builds the DinamicX service, keeps its engine in dxInstance and wraps the service in a
     * CellNotificationListener kept as layoutHelper. The Builder callback then registers data
     * parsers, DX nodes and widget nodes in that order, and the listener is set on the engine
     * last. It is called from the constructor before the data manager is built.
     */
    private DinamicXRenderService createTemplateEngine(
        DXEngineConfig engineConfig,
        DXEngineCallback callback,
        Map<String, EventHandler> eventGroup,
        final ClickListenerHolder eventBridge
    ) {
        DinamicXRenderService service = new DinamicXRenderService(engineConfig, eventGroup, eventBridge);
        service.setEventListener(new LiquidHostView(this));
        this.dxInstance = service.getEngine();
        this.layoutHelper = new CellNotificationListener(service);

        if (callback != null) {
            callback.registerDataParsers(dxInstance);
            callback.registerDxNodes(dxInstance);
            callback.registerWidgetNodes(dxInstance);
        }
        dxInstance.a(this.layoutHelper);
        return service;
    }


    /**
     * Parsing goes through the data manager and then setCards, so the plugin manager gets
     * onDataLoaded for the parsed list.
     */
    public void setCardsFromArray(JSONArray array) {
        if (dataManager != null) {
            setCards(dataManager.parseData(array));
        }
    }

    /**
     * The plugin manager sees the new list before the data manager replaces its contents.
     */
    public void setCards(List<Card> cards) {
        if (dataManager != null) {
            if (config != null && config.renderer != null) {
                config.renderer.onDataLoaded(cards);
            }
            dataManager.setData(cards);
        }
    }

    /**
     * Unlike setCardsFromArray, this passes the parsed JSON array to setJsonData and does not call
     * onDataLoaded.
     */
    public void setCardsFromString(String json) {
        if (dataManager != null) {
            dataManager.setJsonData(JSON.parseArray(json));
        }
    }

    /**
     * renderer.onDataUpdated receives the full list before any merging. When the last existing
     * card and the first new card are both r, or both the tangram card c with an equal b_3
     * ignoring case, the cells of the first new card are merged into the last card. In those
     * branches any further cards in the list are appended after the merge.
     */
    public void appendCards(List<Card> cards) {
        if (dataManager != null) {
            if (config != null && config.renderer != null) {
                config.renderer.onDataUpdated(cards);
            }
            List<Card> oldCards = dataManager.getGroupAdapter().getCards();

            // With no cards yet there is nothing to merge into, so the whole list is appended.
            if (oldCards.size() == 0) {
                dataManager.appendData(cards);
                return;
            }

            Card lastCard = oldCards.get(oldCards.size() - 1);
            // Example: the last card is r and the new list is an r card with cells C and D
            // followed by card E. C and D go to the last card through b(...), the data manager is
            // notified, and then E is appended as its own card.
            if (lastCard instanceof r && cards.size() > 0 && cards.get(0) instanceof r) {
                // A new list is built from c(), so the existing card is not given the new card's
                // own list object.
                lastCard.b(new ArrayList<>(cards.get(0).c()));
                dataManager.notifyDataChanged();
                if (cards.size() > 1) {
                    dataManager.appendData(new ArrayList<>(cards.subList(1, cards.size())));
                }
            } else if (lastCard instanceof com.tmall.wireless.tangram3.structure.card.c && cards.size() > 0
                && cards.get(0) instanceof com.tmall.wireless.tangram3.structure.card.c) {
                // The b_3 values, which findCard also matches against, are compared ignoring case,
                // so "Feed" and "feed" merge. Different values append the whole list unmerged.
                if (lastCard.b_3.equalsIgnoreCase(cards.get(0).b_3)) {
                    lastCard.b(new ArrayList<>(cards.get(0).c()));
                    dataManager.notifyDataChanged();
                    if (cards.size() > 1) {
                        dataManager.appendData(new ArrayList<>(cards.subList(1, cards.size())));
                    }
                } else {
                    dataManager.appendData(cards);
                }
            } else {
                dataManager.appendData(cards);
            }
        }
    }

    public void appendCardsFromArray(JSONArray array) {
        if (dataManager != null) {
            appendCards(dataManager.parseData(array));
        }
    }

    /**
     * Removes through the group adapter, not dataManager.removeCard; removeCardById and
     * removeCardByCellId both take this path.
     */
    public void removeGroup(Card card) {
        if (dataManager != null) {
            dataManager.getGroupAdapter().removeGroup(card);
        }
    }

    public void removeCardById(String cardId) {
        Card card = findCard(cardId);
        if (card != null) {
            removeGroup(card);
        }
    }

    /**
     * cell.d is the card the cell belongs to, as createCell sets it, so the whole card is removed
     * with all of its cells.
     */
    public void removeCardByCellId(String cellId) {
        BaseCell cell = findCell(cellId);
        if (cell != null) {
            Card card = cell.d;
            if (card != null) {
                removeGroup(card);
            }
        }
    }

    /**
     * Example: on an empty list, index 0 becomes setCards. With 4 cards, index 4 becomes
     * appendCards, which may merge the card into the last one. Any other index goes through
     * insertCards.
     */
    public void insertCard(int index, Card card) {
        if (index == 0 && (getCards() == null || getCards().size() == 0)) {
            List<Card> cards = new ArrayList<>();
            cards.add(card);
            setCards(cards);
            return;
        }
        if (getCards() != null && getCards().size() > 0 && index == getCards().size()) {
            List<Card> cards = new ArrayList<>();
            cards.add(card);
            appendCards(cards);
            return;
        }
        insertCards(index, Collections.singletonList(card));
    }

    /**
     * Inserting at the end goes through appendCards, so a matching first card is merged into the
     * last card. A middle insert goes straight to the group adapter and does not notify the plugin
     * manager.
     */
    public void insertCards(int index, List<Card> cards) {
        if (index == 0 && (getCards() == null || getCards().size() == 0)) {
            setCards(cards);
            return;
        }
        if (getCards() != null && getCards().size() > 0 && index == getCards().size()) {
            appendCards(cards);
            return;
        }
        if (dataManager != null) {
            dataManager.getGroupAdapter().insertCards(index, cards);
        }
    }

    public void insertCells(int index, List<BaseCell> cellList) {
        if (dataManager != null) {
            dataManager.insertCells(index, cellList);
        }
    }

    public void replaceCard(Card oldCard, Card newCard) {
        if (dataManager != null) {
            dataManager.replaceCard(oldCard, newCard);
        }
    }

    public void replaceCell(BaseCell oldCell, BaseCell newCell) {
        if (dataManager != null) {
            dataManager.replaceCell(oldCell, newCell);
        }
    }

    public void removeCard(Card card) {
        if (dataManager != null) {
            dataManager.removeCard(card);
        }
    }

    public void removeCell(BaseCell cell) {
        if (dataManager != null) {
            dataManager.removeCell(cell);
        }
    }

    public void updateCell(BaseCell cell) {
        if (dataManager != null) {
            dataManager.updateCell(cell);
        }
    }

    /**
     * Each key is a JSON path written into cell.l with JsonPathUtils.putByPath, and then the cell
     * is updated once for all the changes. A null cell or a null map changes nothing.
     */
    public void updateCellParams(BaseCell cell, ArrayMap<String, String> changeParams) {
        if (cell != null && changeParams != null) {
            for (int i = 0; i < changeParams.size(); i++) {
                JsonPathUtils.putByPath(cell.l, changeParams.keyAt(i), changeParams.valueAt(i));
            }

            updateCell(cell);
        }
    }

    /**
     * Unlike updateCell, this also calls onCellUpdated on the plugin manager after the data
     * manager has refreshed the cell.
     */
    public void refreshCell(BaseCell cell) {
        if (dataManager != null) {
            dataManager.refreshCell(cell);
            if (config != null && config.renderer != null) {
                config.renderer.onCellUpdated(cell);
            }
        }
    }

    /**
     * Returns null once destroy() has cleared the data manager; scrollToBottom and insertCard
     * check for that.
     */
    public List<BaseCell> getCells() {
        if (dataManager != null) {
            return dataManager.getGroupAdapter().getCells();
        }
        return null;
    }

    public List<Card> getCards() {
        if (dataManager != null) {
            return dataManager.getGroupAdapter().getCards();
        }
        return null;
    }

    public List<Card> parseCards(JSONArray cards) {
        return dataManager != null ? dataManager.parseData(cards) : null;
    }

    /**
     * The offset passed on is half the RecyclerView's measured height; for example, a list 1200
     * pixels tall gives 600.
     */
    public boolean scrollToCard(String cardId) {
        int halfHeight = recyclerView.getMeasuredHeight() / 2;
        return scrollToCardOrCell(cardId, halfHeight);
    }

    private boolean scrollToCardOrCell(String id, int offset) {
        if (id == null) {
            return false;
        }

        int index = -1;
        // A comma-separated id is resolved card by card; if a nested card is missing, a cell of the parent is tried
        if (id.contains(",")) {
            // Example: "a,b,c" finds card a, then child b of a through parent.b(key), then child c
            // of b. If c is not a child card, the cells of b are searched for the id "c", that
            // cell's index is used, parent becomes null and the loop stops.
            String[] keys = id.split(",");
            Card parent = null;
            for (String key : keys) {
                if (parent == null) {
                    parent = findCard(key);
                    if (parent == null) {
                        break;
                    }
                } else {
                    Card child = parent.b(key);
                    if (child == null) {
                        List<BaseCell> cells = parent.c();
                        for (int i = 0, size = cells.size(); i < size; i++) {
                            BaseCell cell = cells.get(i);
                            if (cell.e.equals(key)) {
                                index = indexOfCell(cell);
                                break;
                            }
                        }
                        parent = child;
                        break;
                    }
                    parent = child;
                }
            }

            // When the whole path resolved to a card, the target is that card's first cell.
            if (parent != null) {
                index = indexOfCell(parent.c().get(0));
            }
        } else {
            index = findCardIndex(id);
        }

        // If no index was found, the id is then tried as a plain cell id, so cell ids work here as
        // well as card ids.
        if (index >= 0) {
            smoothScroll(index, offset, null);
            return true;
        }

        BaseCell cell = findCell(id);
        if (cell != null) {
            index = indexOfCell(cell);
            if (index >= 0) {
                smoothScroll(index, offset, null);
                return true;
            }
        }

        return false;
    }

    /**
     * Jumps without animation and returns true even on an empty list.
     */
    public boolean scrollToTop() {
        recyclerView.scrollToPosition(0);
        return true;
    }

    public boolean scrollToBottom() {
        final List<BaseCell> cells = getCells();
        if (cells != null && cells.size() > 0) {
            recyclerView.scrollToPosition(cells.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * The callback may be null, and both calls in scrollToCardOrCell pass null.
     */
    public void smoothScroll(int index, int offset, ScrollToPosition.ScrollCallback callback) {
        scroller = new ScrollToPosition(recyclerView, index, offset, callback);
        scroller.schedule();
    }

    /**
     * A linear search by b_3 with TextUtils.equals, so a null cardId matches a card whose b_3 is
     * null. The first match wins.
     */
    public Card findCard(String cardId) {
        Card retCard = null;
        if (dataManager != null) {
            CellModel model = this.dataManager.getGroupAdapter();
            if (model != null) {
                List<Card> cards = model.getCards();
                for (int i = 0, size = cards.size(); i < size; i++) {
                    if (TextUtils.equals(cards.get(i).b_3, cardId)) {
                        retCard = cards.get(i);
                        break;
                    }
                }
            }
        }
        return retCard;
    }

    /** The view the list shows for the cell now, or null while it is off screen. */
    public View getCellView(BaseCell cell) {
        int index = indexOfCell(cell);
        return index < 0 || recyclerView == null || recyclerView.getLayoutManager() == null
                ? null : recyclerView.getLayoutManager().findViewByPosition(index);
    }

    /**
     * Returns -1 when the cell is not in the model or the data manager is gone. getCellView and
     * scrollToCardOrCell use the result as a list position.
     */
    public int indexOfCell(BaseCell cell) {
        int index = -1;
        if (dataManager != null) {
            CellModel model = this.dataManager.getGroupAdapter();
            if (model != null) {
                index = model.indexOf(cell);
            }
        }
        return index;
    }

    /**
     * Cells with an empty id are skipped, so an empty cellId never matches. The first cell with an
     * equal id wins.
     */
    public BaseCell findCell(String cellId) {
        BaseCell retCell = null;
        if (dataManager != null) {
            CellModel model = this.dataManager.getGroupAdapter();
            if (model != null) {
                List<BaseCell> cells = model.getCells();
                for (BaseCell cell : cells) {
                    if (!TextUtils.isEmpty(cell.e) && cell.e.equals(cellId)) {
                        retCell = cell;
                        break;
                    }
                }
            }
        }
        return retCell;
    }

    /**
     * A null result from getCardRange, or one whose a() and b() are both 0, counts as not found.
     * Otherwise a() is returned; for example, a() of 4 and b() of 9 give 4.
     */
    public int findCardIndex(String cardId) {
        int ret = -1;
        if (dataManager != null) {
            CellModel model = this.dataManager.getGroupAdapter();
            if (model != null) {
                h<Integer> cardRange = model.getCardRange(cardId);
                if (cardRange == null || (cardRange.a().intValue() == 0 && cardRange.b().intValue() == 0)) {
                    ret = -1;
                } else {
                    ret = cardRange.a();
                }
            }
        }
        return ret;
    }

    public int findCellIndex(String cellId) {
        BaseCell cell = findCell(cellId);
        if (cell != null) {
            return indexOfCell(cell);
        }
        return -1;
    }

    /**
     * Any network-error card is removed first. The footer is then appended only if no card has b_3
     * equal to "loadMoreEnd", so repeated calls add it once.
     */
    public void addLoadMoreEnd() {
        removeNetworkError();
        if (getCards() != null && getCards().size() > 0) {
            List<Card> cards = getCards();
            for (Card card : cards) {
                if ("loadMoreEnd".equals(card.b_3)) {
                    return;
                }
            }
        }
        // The JSON uses the default parser keys: a oneColumn container with identify "loadMoreEnd"
        // holding one DefaultFeedsBottomView cell with id "loadMoreEnd". That native view is
        // registered by the Builder constructor.
        String loadMoreEndJson = "[{\"name\":\"oneColumn\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"id\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],\"items\":[{\"items\":[{}],\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"loadMoreEnd\"}],\"identify\":\"loadMoreEnd\"}]";
        appendCardsFromArray(JSON.parseArray(loadMoreEndJson));
    }

    /**
     * Mirrors addLoadMoreEnd with the footer roles swapped. The cell id here is "netWorkError",
     * while the card is looked up and removed by "feedsNetworkErrorView".
     */
    public void addNetworkError() {
        removeLoadMoreEnd();
        if (getCards() != null && getCards().size() > 0) {
            List<Card> cards = getCards();
            for (Card card : cards) {
                if ("feedsNetworkErrorView".equals(card.b_3)) {
                    return;
                }
            }
        }
        String networkErrorJson = "[{\"name\":\"oneColumn\",\"componentInfo\":[{\"name\":\"DefaultFeedsNetworkErrorView\",\"id\":\"DefaultFeedsNetworkErrorView\",\"type\":\"Native\",\"version\":\"1\"}],\"items\":[{\"items\":[{}],\"componentName\":\"DefaultFeedsNetworkErrorView\",\"id\":\"netWorkError\"}],\"identify\":\"feedsNetworkErrorView\"}]";

        appendCardsFromArray(JSON.parseArray(networkErrorJson));
    }

    public void removeLoadMoreEnd() {
        removeCardById("loadMoreEnd");
    }

    public void removeNetworkError() {
        removeCardById("feedsNetworkErrorView");
    }

    /**
     * Compares each cell's b, the component name that createCell sets, with the two default footer
     * names. A null or empty cell list also gives true. For example, a list holding only
     * DefaultFeedsBottomView gives true, and adding any other cell gives false.
     */
    public boolean hasOnlyFooterCards() {
        List<BaseCell> cells = getCells();
        if (cells != null && !cells.isEmpty()) {
            for (int i = 0; i < cells.size(); i++) {
                BaseCell tempCell = cells.get(i);
                if (!tempCell.b.equals("DefaultFeedsNetworkErrorView")
                    && !tempCell.b.equals("DefaultFeedsBottomView")) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setLoading(boolean loading) {
        if (config != null && config.renderer != null) {
            config.renderer.onVisibilityChanged(loading);
        }
    }

    /**
     * Unlike the Builder's addPlugin, this works after construction and returns false when there
     * is no plugin manager, as after destroy().
     */
    public boolean addPlugin(CellListener listener) {
        if (listener == null) {
            return false;
        }

        if (config != null && config.renderer != null) {
            listener.setService(this);
            config.renderer.addPlugin(listener);
            return true;
        }
        return false;
    }

    /**
     * A null array is ignored. Otherwise the plugin manager parses plugins from the data, with
     * this container as host.
     */
    public void onDataUpdate(JSONArray data) {
        if (data == null) {
            return;
        }

        if (config != null && config.renderer != null) {
            config.renderer.parsePlugins(this, data);
        }
    }

    /**
     * Returns 0 rather than -1 when no layout manager was cached, which cannot be told apart from
     * a real first position.
     */
    public int getLastVisiblePosition() {
        if (layoutManager != null) {
            return layoutManager.findLastVisibleItemPosition();
        }
        return 0;
    }

    public int getFirstVisiblePosition() {
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    /**
     * Runs only while both the data manager and the engine exist, so a second call does nothing.
     * The error tracker is unregistered and the data manager destroyed first. Then the engine's
     * listener and every parser key in config.dataItems are cleared before dxInstance.e(), and
     * before config, which holds those keys, is released and nulled.
     */
    public void destroy() {
        if (dataManager != null && dxInstance != null) {
            dataManager.register(f.class, null);
            dataManager.destroy();
            dxInstance.a((DXNotificationListener) null);
            if (config != null && config.dataItems != null) {
                for (int i = 0; i < config.dataItems.size(); i++) {
                    dxInstance.a(config.dataItems.keyAt(i), (ComponentParser) null);
                }
            }
            dxInstance.e();
            dataManager = null;
            dxInstance = null;

            listener = null;

            if (config != null) {
                config.release();
                config = null;
            }

            if (recyclerView != null) {
                // clearOnScrollListeners removes both listeners this class added, along with any
                // others on the view.
                recyclerView.clearOnScrollListeners();
                recyclerView = null;
            }
            scrollDelegate = null;
            if (layoutHelper != null) {
                layoutHelper.release();
                layoutHelper = null;
            }

            processorFactory = null;
            if (templateEngine != null) {
                templateEngine.destroy();
                templateEngine = null;
            }

            if (exposureTracker != null) {
                exposureTracker.destroy();
                exposureTracker = null;
            }
            adapter = null;
            this.layoutManager = null;
        }
    }

    /**
     * Name and id are both cardName, the same way the default parser fills them from "name".
     */
    public ComponentInfo3 createNativeCard(String cardName, long version) {
        ComponentInfo3 info = new ComponentInfo3();
        info.setName(cardName);
        info.setId(cardName);
        info.setType("Native");
        info.setVersion(version);
        return info;
    }

    public ComponentInfo3 createDinamicXCard(String cardName, long version, String url) {
        ComponentInfo3 info = new ComponentInfo3();
        info.setName(cardName);
        info.setId(cardName);
        info.setType("DinamicX");
        info.setVersion(version);
        info.setUrl(url);
        return info;
    }

    /**
     * Only "oneColumn" (a new q) and "twoColumn" (the tangram card c) produce a card, and any
     * other name returns null, though the component infos are still registered. Each card gets b_3
     * set to identify, the data manager, an empty JSONObject and the shared processorFactory.
     */
    public Card createContainerCard(String name, String identify, List<ComponentInfo3> componentInfos) {
        Card card = null;
        if ("oneColumn".equals(name)) {
            card = new q();
            card.b_3 = identify;
            card.r = dataManager;
            card.a = "container-oneColumn";
            card.t = new JSONObject();
            card.i = new j.b();
            card.s = processorFactory;
        } else if ("twoColumn".equals(name)) {
            card = new com.tmall.wireless.tangram3.structure.card.c();
            card.b_3 = identify;
            card.r = dataManager;
            card.a = "container-twoColumn";
            card.t = new JSONObject();
            card.i = new j.b();
            card.s = processorFactory;
        }

        CardRegistry cardRegistry = dataManager.getService(CardRegistry.class);
        if (componentInfos != null && componentInfos.size() > 0) {
            for (ComponentInfo3 componentInfo : componentInfos) {
                CellService cellService = dataManager.getService(CellService.class);
                cellService.getComponentRegistry().register(componentInfo);
                // isRegistered keeps a single CardParser per component name across calls.
                if (!cardRegistry.isRegistered(componentInfo.getName())) {
                    cardRegistry.register(componentInfo.getName(),
                        new CardParser(componentInfo.getName(), dataManager.getService(CellService.class)));
                }
            }
        }

        return card;
    }


    /**
     * Builds a cell tied to the card, the card's b_3 and the data manager, but it does not add the
     * cell to any list. card and componentInfo must not be null, since both are read here.
     */
    public BaseCell createCell(Card card, String itemId, ComponentInfo3 componentInfo) {
        BaseCell cell = new BaseCell();
        cell.o = this.dataManager;
        cell.d = card;
        cell.c = card.b_3;
        cell.e = itemId;
        cell.b = componentInfo.getName();
        cell.g = -1;
        cell.k = componentInfo;
        return cell;
    }

    /**
     * Any exception from the view creator yields null. So does a destroyed container, because the
     * null dataManager throws inside the try.
     */
    public View createCellView(BaseCell cell) {
        try {
            CellService service = this.dataManager.getService(CellService.class);
            return service.getViewCreator().createView(cell);
        } catch (Exception e) {
            return null;
        }
    }
}
