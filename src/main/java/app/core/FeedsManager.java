/*
 * Wraps a list-layout engine bound to a RecyclerView so that a feed of cards, each holding cells,
 * can be built, replaced, extended and torn down. The nested Builder gathers native renderers,
 * DinamicX handlers and listeners into a CardManager. The constructor consumes that config: it
 * builds the engine from a card parser, a DinamicX render service, a native render service and any
 * pending services, registers plugin, style and error services, binds the view, and installs a
 * scroll listener that asks for more data near the end. Card and cell edits all go through the
 * engine's group adapter, and destroy releases the engine, the DinamicX engine, the bridge and the
 * config in one pass.
 */
package app.core;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedsManager {

    /**
     * Set from config.refresher in the constructor; its reset() is what the scroll listener calls
     * to request more data.
     */
    private Resettable feedsListener;
    private RecyclerView recyclerView;
    private ComponentHost tangramEngine;
    private com.taobao.android.dinamicx.v dxEngine;
    private DxBridge dxBridge;
    /**
     * Created only when no card provider was configured, to back the default CellClickDispatcher.
     */
    private WeakEventDispatcher callback;
    private CellParser cellAdapterFactory;
    private ScrollTracker scrollTracker;
    private CellAdapter adapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Starts false; attachScrollListener sets it true when given a listener, and the scroll
     * listener only asks for more while it stays true.
     */
    private boolean hasMore = false;
    /**
     * Number of trailing cells that count as near the end; with 40 cells and the default 5,
     * reaching position 35 triggers a load.
     */
    private int preloadThreshold = 5;
    public CardManager config;

    public DxRenderService dxHolder;
    public NativeRenderService itemEvents;

    /**
     * The RecyclerView must already be set on components, since it is used at once; Builder.build
     * checks this before calling here.
     */
    public FeedsManager(CardManager components) {
        this.config = components;
        recyclerView = config.recyclerView;
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        // With no per-item view cache, scrolled-off views go straight to the recycled pool sized
        // below.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (null == config.cardProvider) {
            callback = new WeakEventDispatcher(this);
            config.cardProvider = new CellClickDispatcher(callback);
        }

        // createEngine also assigns dxEngine and dxBridge, which later steps in this constructor
        // use.
        dxHolder = createEngine(config.engineConfig, config.cardAdapter, config.templateMap, config.cardProvider);
        itemEvents = new NativeRenderService(config.cardsByName, config.cardProvider);

        // Services are added in a fixed order: parser, DinamicX, native, then any extra ones from
        // the config.
        EngineBuilder.Builder builder = EngineBuilder.create(config.context);
        cellAdapterFactory = new CardParser(config.parserConfig, config.exposeGate);
        builder.add(cellAdapterFactory);
        builder.add(dxHolder);
        builder.add(itemEvents);
        if (config.pendingCards != null) {
            for (BaseRenderService card : config.pendingCards) {
                builder.add(card);
            }
        }

        // Each index up to the number of added services is given a pool of 20 recycled views; with
        // three services and no extras, view types 0 to 2 are sized.
        for (int i = 0; i < builder.size(); i++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(i, 20);
        }
        tangramEngine = builder.build();
        // dxBridge was created by createEngine; it receives the built engine as its host only
        // here, once the engine exists.
        if (dxBridge != null) {
            dxBridge.setHost(tangramEngine);
        }
        // Defaults are filled into config only when the caller left them null, so a custom
        // releaser, style resolver or renderer takes the place of the stock one.
        if (config.releaser == null) {
            config.releaser = new CellPluginManager();
        }
        // Every expose listener, including the TrackingViewListener the Builder adds by default,
        // becomes a plugin of the releaser.
        if (config.exposeListeners != null && config.exposeListeners.size() > 0) {
            for (int i = 0; i < config.exposeListeners.size(); i++) {
                config.releaser.addPlugin(config.exposeListeners.get(i));
            }
        }

        tangramEngine.register(com.tmall.wireless.tangram3.support.c.class, config.releaser);
        // The same releaser instance serves both the engine and the DinamicX service.
        dxHolder.attachPlugin(config.releaser);
        if (config.styleResolver == null) {
            config.styleResolver = new BackgroundImageBinder(config.cardCallback);
        }
        tangramEngine.register(com.tmall.wireless.tangram3.support.b.class, config.styleResolver);
        tangramEngine.getLayoutManager().a(config.layoutHelper);
        if (null == config.renderer) {
            // The error listener here is the one stored by Builder.setExposureCallback.
            config.renderer = new ErrorReporter2(config.errorListener, config.nameSpace);
        }
        tangramEngine.register(com.tmall.wireless.tangram3.support.f.class, config.renderer);
        // Binding comes after all services are registered; attachScrollListener below then reads
        // the layout manager and adapter off the RecyclerView.
        tangramEngine.bindView(recyclerView);
        feedsListener = config.refresher;

        com.tmall.wireless.tangram3.support.d cardComponent = tangramEngine.getService(com.tmall.wireless.tangram3.support.d.class);
        // The service is handed to the layout manager only when it also implements the vlayout
        // extension interface; otherwise it is left alone.
        if (cardComponent instanceof com.alibaba.android.vlayout.extend.c) {
            tangramEngine.getLayoutManager().a((com.alibaba.android.vlayout.extend.c) cardComponent);
        }

        attachScrollListener(feedsListener);
    }

    /**
     * Does nothing for a null listener, so neither the hasMore flag nor a scroll hook is set. Each
     * call adds another scroll listener; destroy clears them all.
     */
    public void attachScrollListener(final Resettable listener) {

        if (null != listener) {
            setHasMore(true);
            // Layout manager and adapter are taken only if not yet cached and only when the
            // RecyclerView already has them; the casts require a VirtualLayoutManager and a
            // CellAdapter.
            if (layoutManager == null && recyclerView.getLayoutManager() != null) {
                layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            }
            if (adapter == null && recyclerView.getAdapter() != null) {
                adapter = (CellAdapter) recyclerView.getAdapter();
            }
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // State is read through the static accessors on every scroll, so later changes
                    // to hasMore or preloadThreshold take effect on the next event.
                    int last = FeedsManager.getLayoutManager(FeedsManager.this).findLastVisibleItemPosition();
                    int count = FeedsManager.getAdapter(FeedsManager.this).getComponents().size();
                    // Ask for more data when close to the end, unless the last visible cell belongs to a footer card
                    if (FeedsManager.isHasMore(FeedsManager.this) && last > 0 && last >= (count - FeedsManager.getPreloadThreshold(FeedsManager.this))) {
                        // Worked example: with 30 cells and threshold 5, any last visible position
                        // from 25 up passes the check above, while position 0 never does. reset()
                        // runs on each scroll event while the condition holds, so the listener can
                        // see repeated calls.
                        if (!(FeedsManager.getAdapter(FeedsManager.this).getComponents().get(last).d instanceof com.tmall.wireless.tangram3.structure.card.s)) {
                            listener.reset();
                        }
                    }
                }
            });
        }
    }

    /**
     * Setting false stops the scroll listener from calling reset until it is set true again.
     */
    @Deprecated
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Larger values start loading earlier; with 1 only the final cell triggers, and with 0 the
     * check can never pass, as positions stop at count minus one.
     */
    public void setPreloadThreshold(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    /**
     * Builds the DinamicX render service and wires its engine: the lifecycle callbacks run in the
     * order onInit, onStart, onStop, each registering one of the Builder's maps, and only then is
     * the bridge set as the engine's listener. Sets dxEngine and dxBridge as side effects and
     * returns the service.
     */
    private DxRenderService createEngine(DXEngineConfig engineConfig, DxEngineLifecycle dxCallbacks, Map<String, ComponentParser2> dxBinders, CellClickDispatcher cardCallback) {

        DxRenderService delegate = new DxRenderService(engineConfig, dxBinders, cardCallback);
        delegate.setRenderCallback(new DefaultLiquidHolder(this));
        dxEngine = delegate.getEngine();
        dxBridge = new DxBridge(delegate);

        // dxCallbacks is the object registerEngineCallbacks stores in config.cardAdapter; null
        // skips all handler registration.
        if (null != dxCallbacks) {
            dxCallbacks.onInit(dxEngine);
            dxCallbacks.onStart(dxEngine);
            dxCallbacks.onStop(dxEngine);
        }

        dxEngine.a(dxBridge);

        return delegate;
    }

    /**
     * Replaces the whole feed; existing cards are not merged with the new ones.
     */
    public void replaceCardsFromArray(JSONArray cardsJson) {
        tangramEngine.setData(cardsJson);
    }

    public void replaceCards(List<Card2> cards) {
        tangramEngine.setData(cards);
    }

    /**
     * Same as replaceCardsFromArray after parsing the string with fastjson.
     */
    public void replaceCardsFromJson(String cardsJson) {
        tangramEngine.setData(JSON.parseArray(cardsJson));
    }

    /**
     * If the current last group and the first incoming card are both of type r, the incoming cells
     * are copied into the last group and the list is refreshed, instead of appending a new group;
     * any further cards are appended after it. The size check keeps get(0) from failing on an
     * empty list.
     */
    public void appendCards(List<Card2> cards) {
        // An empty group list means there is nothing to merge into, so the batch is appended as
        // is.
        List<Card2> cardList = tangramEngine.getGroupAdapter().getGroups();
        if (cardList.size() == 0) {
            tangramEngine.appendData(cards);
        } else {
            Card2 lastGroup = cardList.get(cardList.size() - 1);
            if (lastGroup instanceof com.tmall.wireless.tangram3.structure.card.r && cards.size() > 0
                    && cards.get(0) instanceof com.tmall.wireless.tangram3.structure.card.r) {
                // Copying the incoming cells into a fresh list keeps the last group from sharing
                // the incoming card's list object.
                lastGroup.addCells(new ArrayList(cards.get(0).getCells()));
                tangramEngine.refresh();
                if (cards.size() > 1) {
                    // Only the cards after the merged first one are appended, and wrapping the
                    // subList in a new ArrayList detaches it from cards. Example: three incoming
                    // cards give one merge plus a two-card append.
                    tangramEngine.appendData(new ArrayList<>(cards.subList(1, cards.size())));
                }
            } else {
                tangramEngine.appendData(cards);
            }
        }
    }

    /**
     * Parses through the engine, then applies the same merge rule as appendCards.
     */
    public void appendCardsFromArray(JSONArray cardsJson) {
        appendCards(tangramEngine.parseData(cardsJson));
    }

    public void removeCard(Card2 card) {

        tangramEngine.getGroupAdapter().removeGroup(card);
    }

    /**
     * Only the first card with a matching identifier is removed; an unknown id does nothing.
     */
    public void removeCardById(String id) {

        Card2 card = findCardById(id);
        if (null != card) removeCard(card);
    }

    /**
     * Chooses among three paths: position 0 on an empty feed replaces the data, a position equal
     * to the card count on a non-empty feed appends with merging, and any other position inserts.
     * Example: with 3 cards, position 3 appends and position 1 inserts before the second card.
     */
    public void insertCard(int position, Card2 card) {
        if ((position == 0) && (getCards() == null || getCards().size() == 0)) {
            List<Card2> list = new ArrayList<Card2>();
            list.add(card);
            replaceCards(list);
        } else if (getCards() != null && getCards().size() > 0 && position == getCards().size()) {
            List<Card2> list = new ArrayList<Card2>();
            list.add(card);
            appendCards(list);
        } else {
            // insertCards repeats the same checks, so this case ends in insertGroups.
            insertCards(position, Collections.singletonList(card));
        }
    }

    /**
     * Same three-way choice as insertCard, applied to a whole list.
     */
    public void insertCards(int position, List<Card2> cards) {
        if ((position == 0) && (getCards() == null || getCards().size() == 0)) {
            replaceCards(cards);
        } else if (getCards() != null && getCards().size() > 0 && position == getCards().size()) {
            appendCards(cards);
        } else {
            tangramEngine.getGroupAdapter().insertGroups(position, cards);
        }
    }

    public void addCard(Card2 card) {
        tangramEngine.addGroup(card);
    }

    public void addCell(BaseCell cell) {
        tangramEngine.addCell(cell);
    }

    public void removeCell(BaseCell cell) {
        tangramEngine.removeCell(cell);
    }

    /**
     * The cast assumes the group adapter is a CellAdapter; the result is the flat list of cells
     * across all cards, the same list the scroll listener counts.
     */
    public List<BaseCell> getCells() {
        return ((CellAdapter) tangramEngine.getGroupAdapter()).getComponents();
    }

    public List<Card2> getCards() {
        return tangramEngine.getGroupAdapter().getGroups();
    }

    /**
     * Jumps without animation and reports true in every case.
     */
    public boolean scrollToTop() {
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Each call replaces the previous tracker in the field; the new one starts by scheduling its
     * first frame.
     */
    public void startScrollTracking(int position, int duration, ScrollTracker.ScrollListener listener) {
        scrollTracker = new ScrollTracker(recyclerView, position, duration, listener);
        scrollTracker.scheduleNextFrame();
    }

    /**
     * Matches on initStatusByIdentifier with TextUtils.equals, so a null id matches a card whose
     * identifier is also null; returns the first hit, or null when nothing matches or the engine
     * or adapter is absent.
     */
    public Card2 findCardById(String id) {
        if (tangramEngine != null) {
            CellAdapter adapter = (CellAdapter) tangramEngine.getGroupAdapter();
            if (adapter != null) {
                List<Card2> cards = adapter.getGroups();
                int size = cards.size();
                for (int idx = 0; idx < size; idx++) {
                    Card2 card = cards.get(idx);
                    if (TextUtils.equals(card.initStatusByIdentifier, id)) {
                        return cards.get(idx);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 when the engine or adapter is absent; otherwise whatever position the adapter
     * reports.
     */
    public int indexOfCell(BaseCell cell) {
        if (tangramEngine != null) {
            CellAdapter adapter = (CellAdapter) tangramEngine.getGroupAdapter();
            if (adapter != null) {
                return adapter.getPositionOf(cell);
            }
        }
        return -1;
    }

    /**
     * Cells with a null or empty e are skipped, so a null or empty id never matches; e is the
     * value createCell sets from its id argument. The first matching cell wins.
     */
    public BaseCell findCellById(String id) {
        if (tangramEngine != null) {
            CellAdapter adapter = (CellAdapter) tangramEngine.getGroupAdapter();
            if (adapter != null) {
                for (BaseCell cell : adapter.getComponents()) {
                    if (TextUtils.isEmpty(cell.e) || !cell.e.equals(id)) {
                        continue;
                    }
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Keeps at most one end-of-feed card in the list and never alongside the network error card,
     * which is removed first.
     */
    public void ensureLoadMoreEnd() {
        removeNetworkError();
        if (this.getCards() != null && this.getCards().size() > 0) {
            for (Card2 card : this.getCards()) {
                if ("loadMoreEnd".equals(card.initStatusByIdentifier)) {
                    return;
                }
            }
        }

        // The keys name, componentInfo, items and componentName are the ones createParser reports,
        // and identify carries the same id that the check above and removeLoadMoreEnd look for.
        // The component name matches one the Builder constructor registers as a default native
        // component.
        JSONArray endCards = JSON.parseArray("[{\"name\":\"oneColumn\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"id\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],\"items\":[{\"items\":[{}],\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"loadMoreEnd\"}],\"identify\":\"loadMoreEnd\"}]");
        appendCardsFromArray(endCards);
    }

    /**
     * Mirror of ensureLoadMoreEnd: removes the end card first, then adds the error card only if
     * none is present.
     */
    public void ensureNetworkError() {
        removeLoadMoreEnd();
        if (this.getCards() != null && this.getCards().size() > 0) {
            for (Card2 card : this.getCards()) {
                if ("feedsNetworkErrorView".equals(card.initStatusByIdentifier)) {
                    return;
                }
            }
        }

        // Here the cell id differs from the card's identify value; removal goes by the card
        // identifier feedsNetworkErrorView.
        JSONArray endCards = JSON.parseArray("[{\"name\":\"oneColumn\",\"componentInfo\":[{\"name\":\"DefaultFeedsNetworkErrorView\",\"id\":\"DefaultFeedsNetworkErrorView\",\"type\":\"Native\",\"version\":\"1\"}],\"items\":[{\"items\":[{}],\"componentName\":\"DefaultFeedsNetworkErrorView\",\"id\":\"netWorkError\"}],\"identify\":\"feedsNetworkErrorView\"}]");
        appendCardsFromArray(endCards);

    }

    public void removeLoadMoreEnd() {
        removeCardById("loadMoreEnd");
    }

    public void removeNetworkError() {
        removeCardById("feedsNetworkErrorView");
    }

    /**
     * True when the feed has no cells or every cell is one of the two default placeholder views;
     * the first other cell returns false. b is the field createCell fills with the component name.
     */
    public boolean isPlaceholderOnly() {
        List<BaseCell> baseCells = getCells();
        if (baseCells == null || baseCells.isEmpty()) {
            return true;
        } else {
            for (int i = 0; i < baseCells.size(); i++) {
                if (baseCells.get(i).b.equals("DefaultFeedsNetworkErrorView") || baseCells.get(i).b.equals("DefaultFeedsBottomView")) {
                    continue;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Only TrackingViewListener entries receive the flag; other expose listeners are left as they
     * are, and nothing happens once destroy has cleared config.
     */
    public void setRefreshing(boolean immediately) {
        if (config != null && config.exposeListeners != null && config.exposeListeners.size() > 0) {
            for (CardViewListener tracker : config.exposeListeners) {
                if (tracker instanceof TrackingViewListener) {
                    ((TrackingViewListener) tracker).setImmediate(immediately);
                }
            }
        }
    }

    /**
     * Unregisters the renderer service before destroying the engine, and clears the DinamicX
     * listener before releasing that engine. Clearing config also drops the Builder state shared
     * through it.
     */
    public void destroy() {
        tangramEngine.register(com.tmall.wireless.tangram3.support.f.class, null);
        tangramEngine.destroy();
        tangramEngine = null;

        dxEngine.a((DxEngineListener) null);
        dxEngine.e();
        dxEngine = null;

        feedsListener = null;

        if (config != null) {
            config.clear();
            config = null;
        }

        if (recyclerView != null) {
            // Removes every scroll listener, including each one added by attachScrollListener.
            recyclerView.clearOnScrollListeners();
            recyclerView = null;
        }
        callback = null;
        if (dxBridge != null) {
            dxBridge.release();
            dxBridge = null;
        }
        cellAdapterFactory = null;
        if (dxHolder != null) {
            dxHolder.release();
            dxHolder = null;
        }
        if (itemEvents != null) {
            itemEvents.release();
            itemEvents = null;
        }
        adapter = null;
        layoutManager = null;
    }

    /**
     * Id and name both take type, and the tag Native selects native rendering; the result can be
     * passed to createCard or createCell.
     */
    public ComponentInfo2 createNativeCard(String type, long version) {
        ComponentInfo2 info = new ComponentInfo2();
        info.setId(type);
        info.setName(type);
        info.setType("Native");
        info.setVersion(version);
        return info;
    }

    /**
     * Like createNativeCard but tagged DinamicX and carrying the template url.
     */
    public ComponentInfo2 createDinamicXCard(String type, long version, String url) {
        ComponentInfo2 info = new ComponentInfo2();
        info.setId(type);
        info.setName(type);
        info.setType("DinamicX");
        info.setVersion(version);
        info.setUrl(url);
        return info;
    }

    /**
     * Supports only oneColumn and twoColumn; any other type returns null, yet the infos are still
     * registered. Both branches set the group up the same way apart from its class and type
     * string, including the parser it will use.
     */
    public Card2 createCard(String type, String id, List<ComponentInfo2> infos) {
        Card2 group = null;
        if ("oneColumn".equals(type)) {
            com.tmall.wireless.tangram3.structure.card.j base = new com.tmall.wireless.tangram3.structure.card.q();
            base.initStatusByIdentifier = id;
            base.host = tangramEngine;
            base.type = "container-oneColumn";
            base.extras = new JSONObject();
            com.tmall.wireless.tangram3.structure.card.j.b style = new com.tmall.wireless.tangram3.structure.card.j.b();
            base.style = style;
            base.parser = cellAdapterFactory;
            group = base;
        } else if ("twoColumn".equals(type)) {
            com.tmall.wireless.tangram3.structure.card.j base = new com.tmall.wireless.tangram3.structure.card.c();
            base.initStatusByIdentifier = id;
            base.host = tangramEngine;
            base.type = "container-twoColumn";
            base.extras = new JSONObject();
            com.tmall.wireless.tangram3.structure.card.j.b style = new com.tmall.wireless.tangram3.structure.card.j.b();
            base.style = style;
            base.parser = cellAdapterFactory;
            group = base;
        }
        // Every info is registered with the component registry on each call; a view-type proxy is
        // added only for names not yet known, so the first proxy for a name stays.
        ViewTypeRegistry viewTypeRegistry = tangramEngine.getService(ViewTypeRegistry.class);
        if (null != infos && infos.size() > 0) {
            for (ComponentInfo2 info : infos) {
                ((CellLocator) tangramEngine.getService(CellLocator.class)).getComponentRegistry().register(info);
                if (!viewTypeRegistry.has(info.getName())) {
                    ExposureSupplier proxy = new ExposureSupplier(info.getName(), (CellLocator) tangramEngine.getService(CellLocator.class));
                    viewTypeRegistry.register(info.getName(), proxy);
                }
            }
        }
        return group;
    }

    /**
     * Builds a bare cell linked to the group and engine, with c copying the group identifier, e
     * holding id for findCellById and b the component name for isPlaceholderOnly. The cell is not
     * placed in the feed; addCell does that.
     */
    public BaseCell createCell(Card2 group, String id, ComponentInfo2 info) {
        BaseCell cell = new BaseCell();
        cell.o = tangramEngine;
        cell.d = group;
        cell.c = group.initStatusByIdentifier;
        cell.e = id;
        cell.b = info.getName();
        cell.g = -1;
        cell.k = info;
        return cell;
    }

    /**
     * Static accessors through which the anonymous scroll listener reads the holder's current
     * state.
     */
    public static VirtualLayoutManager getLayoutManager(FeedsManager holder) {
        return holder.layoutManager;
    }

    public static CellAdapter getAdapter(FeedsManager holder) {
        return holder.adapter;
    }

    public static boolean isHasMore(FeedsManager holder) {
        return holder.hasMore;
    }

    public static int getPreloadThreshold(FeedsManager holder) {
        return holder.preloadThreshold;
    }

    /**
     * Collects configuration into a CardManager; setRecyclerView is required before build, while
     * other setters and registrations may come in any order before it.
     */
    public static class Builder {
        public CardManager config;

        /**
         * The two placeholder components are registered up front, so the cards added by
         * ensureLoadMoreEnd and ensureNetworkError have renderers under those names.
         */
        public Builder(Context context, String namespace) {
            config = new CardManager(context, namespace);
            registerDefaultComponents();
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {

            config.recyclerView = recyclerView;
            return this;
        }

        /**
         * Null listeners are ignored; the list is created on first use and keeps insertion order.
         */
        public Builder addItemListener(CardViewListener itemTracker) {
            if (itemTracker != null) {
                if (config.exposeListeners == null) {
                    config.exposeListeners = new ArrayList<CardViewListener>();
                }
                config.exposeListeners.add(itemTracker);
            }
            return this;
        }

        public Builder setListener(Resettable listener) {
            config.refresher = listener;
            return this;
        }

        public Builder setExposureCallback(ErrorListener errorListener) {
            config.errorListener = errorListener;
            return this;
        }

        public Builder setLayoutCallback(CellClickDispatcher.ClickListener layoutCallback) {
            config.providerCallback = layoutCallback;
            return this;
        }

        /**
         * The name is hashed to a long key before the checks run; DxEngineLifecycle.onInit later
         * passes each entry of bindingsById to the engine.
         */
        public Builder registerParser(String parserName, CellBinding navBoxListener) throws IllegalArgumentException, NullPointerException {
            long eventId = DXEventHasher.hash(parserName);

            Preconditions.checkNotEmpty(parserName, "componentName can not be empty");
            Preconditions.checkNotNull(navBoxListener, "parser can not be null");

            config.bindingsById.put(eventId, navBoxListener);
            return this;
        }

        /**
         * Entries in widgetsById are passed to the engine in onStop.
         */
        public Builder registerDXNode(String componentType, com.taobao.android.dinamicx.widget.s eventHandler) throws IllegalArgumentException, NullPointerException {
            long eventId = DXEventHasher.hash(componentType);

            Preconditions.checkNotEmpty(componentType, "componentName can not be empty");
            Preconditions.checkNotNull(eventHandler, "node can not be null");
            config.widgetsById.put(eventId, eventHandler);
            return this;
        }

        /**
         * Native renderers are keyed by the plain name, not a hash; the constructor hands this map
         * to NativeRenderService.
         */
        public Builder registerComponent(String componentType, NativeCellRenderer renderItem) throws IllegalArgumentException, NullPointerException {
            Preconditions.checkNotEmpty(componentType, "componentName can not be empty");
            Preconditions.checkNotNull(renderItem, "component can not be null");
            config.cardsByName.put(componentType, renderItem);
            return this;
        }

        /**
         * Entries in viewsById are passed to the engine in onStart.
         */
        public Builder registerDXWidget(String componentType, com.taobao.android.dinamicx.x eventHandler) throws IllegalArgumentException, NullPointerException {
            long eventId = DXEventHasher.hash(componentType);
            Preconditions.checkNotEmpty(componentType, "componentName can not be empty");
            Preconditions.checkNotNull(eventHandler, "node can not be null");
            config.viewsById.put(eventId, eventHandler);
            return this;
        }

        /**
         * Order matters: registerEventHandler creates the tracker and parser config that
         * addDefaultListener needs, and global components are registered last, after the
         * constructor's defaults.
         */
        public FeedsManager build() {
            Preconditions.checkNotNull(config.recyclerView, "must call setRecyclerView First");

            registerEngineCallbacks();
            registerEventHandler();
            addDefaultListener();
            registerGlobalComponents();

            return new FeedsManager(config);
        }

        private void registerEngineCallbacks() {
            // Each callback copies one map into the engine: onInit the parsers, onStart the
            // widgets from registerDXWidget, onStop the nodes from registerDXNode. createEngine
            // calls all three in that order.
            config.cardAdapter = new DxEngineLifecycle() {
                @Override
                public void onInit(com.taobao.android.dinamicx.v engine) {
                    int leng = config.bindingsById.size();
                    if (leng > 0) {
                        for (int idx = 0; idx < leng; idx++) {
                            engine.a(config.bindingsById.keyAt(idx).longValue(), config.bindingsById.valueAt(idx));
                        }
                    }
                }

                @Override
                public void onStart(com.taobao.android.dinamicx.v engine) {
                    int leng = config.viewsById.size();
                    if (leng > 0) {
                        for (int idx = 0; idx < leng; idx++) {
                            engine.a(config.viewsById.keyAt(idx).longValue(), config.viewsById.valueAt(idx));
                        }
                    }
                }

                @Override
                public void onStop(com.taobao.android.dinamicx.v engine) {
                    int leng = config.widgetsById.size();
                    if (leng > 0) {
                        for (int idx = 0; idx < leng; idx++) {
                            engine.a(config.widgetsById.keyAt(idx).longValue(), config.widgetsById.valueAt(idx));
                        }
                    }
                }
            };
        }

        private void registerEventHandler() {
            config.tracker = new UtTracker2() {
                // Only the event name, page name and properties are forwarded; pvid is not passed
                // on.
                @Override
                public void trackEvent(final String eventName, final int pvid, final String pageName, Map<String, String> propertys) {
                    Liquid.build().getOptionalAdapterThree().track(eventName, pageName, propertys);
                }
            };

            // A parser config already present on config is kept.
            if (config.parserConfig == null) {
                config.parserConfig = createParser();
            }
        }

        private void addDefaultListener() {
            // Runs after the caller's own addItemListener calls, so the default tracker comes last
            // in the list.
            addItemListener(new TrackingViewListener(config.parserConfig, config.tracker));
        }

        private void registerDefaultComponents() {
            registerComponent("DefaultFeedsBottomView", new DefaultBottomViewFactory());
            registerComponent("DefaultFeedsNetworkErrorView", new NetworkErrorViewFactory());
        }

        /**
         * Copies every entry of the shared function map into cardsByName; skipped when that map is
         * null.
         */
        private void registerGlobalComponents() {
            if (Liquid.build().getFunctionMap() != null) {
                ArrayMap<String, NativeCellRenderer> globalComponents = Liquid.build().getFunctionMap();
                for (int i = 0; i < globalComponents.size(); i++) {
                    registerComponent(globalComponents.keyAt(i), globalComponents.valueAt(i));
                }
            }
        }

        /**
         * These key names must match the JSON the feed receives; the cards built in
         * ensureLoadMoreEnd and ensureNetworkError use the same keys.
         */
        private CardParser.ParserConfig2 createParser() {
            return new CardParser.ParserConfig2() {

                @Override
                public String getTypeKey() {
                    return "name";
                }

                @Override
                public String getComponentNameKey() {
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

                // Id and name both come from name; a missing version reads as 0 through fastjson's
                // getLongValue.
                @Override
                public ComponentInfo2 parseComponentInfo(JSONObject json) {
                    ComponentInfo2 info = new ComponentInfo2();
                    info.setId(json.getString("name"));
                    info.setName(json.getString("name"));
                    info.setType(json.getString("type"));
                    info.setVersion(json.getLongValue("version"));
                    info.setUrl(json.getString("url"));
                    return info;
                }

                // Without an exposureParam object the returned params stay empty; with one,
                // pageName, arg1, args and eventId are copied over.
                @Override
                public TrackParams parseTrackParams(JSONObject jsonCell) {
                    TrackParams params = new TrackParams();
                    if (jsonCell.containsKey("exposureParam")) {
                        JSONObject exposure = jsonCell.getJSONObject("exposureParam");
                        params.eventPage = exposure.getString("pageName");
                        params.eventArg = exposure.getString("arg1");
                        params.params = exposure.getObject("args", Map.class);
                        params.eventId = exposure.getString("eventId");
                    }
                    return params;
                }
            };
        }
    }
}
