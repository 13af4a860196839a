/*
 * Drives a cart screen by building its services from a builder, wiring a per-activity event bus,
 * and filling four UI areas (action bar, header, body and footer) from the cart engine's component
 * groups. The constructor must run before setContainers, and setContainers before any render,
 * because rendering uses headerLayout, adapter and footerPresenter. The lifecycle methods post
 * events and attach or detach observers, and onResume chooses between a fresh query, an
 * edit-preserving rebuild or doing nothing. Each render method creates data wrappers, optionally
 * restores edit state through the component manager, binds them to view holders and posts a build
 * event, while each refresh method re-binds existing views only.
 */
package com.alibaba.android.cart.kit.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.cart.kit.core.container.ContainerAggregator;
import com.alibaba.android.cart.kit.module.QueryCartModule;
import com.alibaba.android.cart.kit.track.TrackListeners;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.AllItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartQueryEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageDispatcher;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageState;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageStep;
import com.taobao.wireless.trade.mcart.sdk.engine.ComponentProcessor;
import com.taobao.wireless.trade.mcart.sdk.utils.EventBusImpl;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.media.ActivityResult;
import app.media.CartEventListener;
import app.media.CartEvents;
import app.core.CrossShopParamsProvider;
import app.media.CartPreferences;
import app.media.CountLimitInfo;
import app.media.EditableComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartHeaderComponent;
import app.media.ItemComponent;
import app.media.NetworkUtils2;
import app.core.Preconditions;
import app.media.PromotionTip;
import app.media.StringPair;

/**
 * Cart engine entrance
 * <p>
 * {@link #engineState} hold all kinds of state for each layer of the cart.
 *
 */
public abstract class AbsCartEngine<
        ADAPTER_TYPE extends CartDataModel,
        CONTAINER_TYPE extends CartComponent<ADAPTER_TYPE>
        > {

    /**
     * Log tag
     */
    public static final String TAG = "AbsCartEngine";

    // header + body + footer + actionbar

    /**
     * header, UI type flag
     */
    public static final int HEADER = 1 << 0;
    /**
     * body, UI type flag
     */
    public static final int BODY = 1 << 1;
    /**
     * footer, UI type flag
     */
    public static final int FOOTER = 1 << 2;
    /**
     * actionbar, UI type flag
     */
    public static final int ACTIONBAR = 1 << 3;

    /**
     * combine all areas
     */
    public static final int ALL = HEADER | BODY | FOOTER | ACTIONBAR;

    /**
     * The hosting activity supplies the intent read in updateParams, the first-enter preference,
     * the key for the event bus and the context for views and title strings.
     */
    public Activity activity;
    public CartKitConfig configProvider;
    public ContainerAggregator loadingView;

    /**
     * system (like bundle) or user's services
     */
    public Map<Class<?>, Object> services = new HashMap<>();
    // result for business logic parameter analysis in cart
    public CartFrom cartFrom = CartFrom.TAOBAO_CLIENT;
    /**
     * Filled from the parser's getPriority in updateParams, and a change here makes onResume run
     * prepare(true).
     */
    public int scene = 0;
    /**
     * Is true only when consumeFirstLaunch found the first-enter preference set, and it is cleared
     * when the network is down at construction or by the first renderBody.
     */
    public boolean firstLoad = false;
    /**
     * Stays true from the start of renderBody until a runnable posted on handler runs on a later
     * pass of the looper, so callers can tell that a body build is still settling.
     */
    public boolean bodyLoading = false;
    /**
     * Stays true from the start of refreshBody until its posted runnable runs, in the same way as
     * bodyLoading.
     */
    public boolean bodyRefreshing = false;
    public boolean loadAllMode = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the engine must
     * be created on a thread that has a Looper, normally the main thread.
     */
    public Handler handler = new Handler();
    public String sourceTag;
    public String divisionCode;
    public TrackListeners trackConfig;
    /**
     * Subscribed to the "cart_check_success" topic in onResume and unsubscribed in onPause, so it
     * only reacts while the screen is resumed.
     */
    public Observer cartCheckObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // A PromotionTip payload is only forwarded as a promotion-tips event, with its key and
            // value as a pair, and no area is refreshed for it.
            if (arg instanceof PromotionTip) {
                PromotionTip pt = (PromotionTip) arg;
                eventCenter.post(
                        CartEvent.CartEventBuilder.newBuilder(
                                CartEvents.EVENT_BIZ_SHOW_PROMOTION_CHANGED_TIPS,
                                AbsCartEngine.this
                        )
                                .setParam(new StringPair(pt.key, pt.value))
                                .build()
                );
                return;
            }


            // The footer is refreshed unless the count limit is both active and reached. For
            // example, isLimited true and isReached true gives false, so only BODY is refreshed,
            // while isLimited false gives FOOTER and BODY whatever isReached is.
            boolean checkCart = (!controlParams.isLimited()) || (!controlParams.isReached());
            if (checkCart) {
                refreshAreas(FOOTER | BODY);
            } else {
                refreshAreas(BODY);
            }
        }
    };

    /********************************************************************
     * Private fields
     *******************************************************************/
    private WeakReference<List<Component>> lastComponents;
    /**
     * Set to the current time only by prepare(true), and read through getPrepareTime.
     */
    private long prepareTime;

    /**
     * Created at the end of the constructor, it carries out the actual query whenever prepare
     * runs.
     */
    public QueryCartModule queryModule;
    /**
     * Created by buildActionBar, and its view is the first child of headerLayout, which
     * renderHeader keeps.
     */
    public CartViewHolder<? extends View, EditableComponent> actionBarPresenter;
    /**
     * Rebuilt on each renderHeader, one holder per pinned component that the factory could create,
     * and re-bound by refreshHeader.
     */
    public List<CartViewHolder<? extends View, EditableComponent>> headerPresenters;
    /**
     * Created by buildFooter, and renderFooter and refreshFooter use it without a null check.
     */
    public CartViewHolder<? extends View, ItemComponent> footerPresenter;
    public ADAPTER_TYPE adapter;
    public LinearLayout headerLayout;
    public CONTAINER_TYPE bodyContainer;
    public ViewGroup footerLayout;
    /**
     * Replaced by a new wrapper on every renderFooter, then possibly swapped for the edit-mode
     * copy returned by applyEditModeToFooter.
     */
    public ItemComponent footerData;
    public CrossShopParamsProvider mtopHolder;
    /**
     * Registered on the engine as handler "controlParas" and as a callback in onResume, and
     * removed in onPause, and its limit state decides the refresh in cartCheckObserver.
     */
    public CountLimitInfo controlParams;
    public CartEngine2 engine;
    public ComponentArranger componentFilter;
    public ComponentTypeRegistry presenterFactory;
    /**
     * Holds what was last rendered (header, pinnedComponents, components and footer), which the
     * refresh methods post as event parameters.
     */
    public CartComponentManager dataHolder;
    public EventBus eventCenter;
    /**
     * keep all states for all layer of the cart
     */
    public LayerState engineState;
    /**
     * Tracks floating layers, and onKeyDown consults it to decide whether the back key is
     * consumed.
     */
    public FloatLayerManager backHandler;
    public ContainerAggregator.ContainerConfig containerListener;

    /**
     * Installed as the linkage dispatcher of CartEngine for cartFrom in onResume and set back to
     * null in onPause.
     */
    public LinkageDispatcher quantityListener = new LinkageDispatcher() {
        @Override
        public void onLinkage(LinkageStep step) {
            Component c = step.getComponent();
            // Only CartItem components produce a quantity-update event, and linkage steps for any
            // other component are ignored.
            if (c instanceof CartItem) {
                eventCenter.post(
                        CartEvent.CartEventBuilder.newBuilder(
                                CartEvents.EVENT_BIZ_UPDATE_QUANTITY,
                                AbsCartEngine.this
                        ).setParam(c).build()
                );
            }
        }
    };

    /**
     * @return true on the first entry into the cart; the flag is cleared then
     */
    private boolean consumeFirstLaunch() {
        // Reads the preference and clears it in one step, so only the first engine ever created
        // for this install sees true.
        if (CartPreferences.isFirstEnter(activity)) {
            CartPreferences.setFirstEnter(activity, false);
            return true;
        }
        return false;
    }

    /**
     * Called once near the end of the constructor, after the services and eventCenter exist, and
     * its result is bound to the body container in setContainers.
     */
    public abstract ADAPTER_TYPE createAdapter();


    /**
     * Constructor
     *
     * @param builder builder for cart engine
     */
    public AbsCartEngine(@NonNull CartKitBuilder builder) {
        // The order below matters. init must run before updateParams because updateParams reads
        // the CartFromParser service. updateParams must run before the engine is fetched because
        // the engine is looked up by cartFrom. eventCenter, which init creates, must exist before
        // the handlers are registered.
        Preconditions.checkNotNull(builder,
                "Configuration must not be null!");

        activity = builder.activity;
        configProvider = builder.config;
        containerListener = builder.container;

        // Set before consumeFirstLaunch so that the performance listener can be told right away
        // whether this is a first load.
        setTrackConfig(builder.tracker);

        firstLoad = consumeFirstLaunch();
        if (trackConfig != null && trackConfig.getPerformanceTrackListener() != null) {
            trackConfig.getPerformanceTrackListener().onLoadingChanged(firstLoad);
        }
        // register services
        init(builder);
        // update params
        updateParams();

        // initialize engine
        engine = CartEngine2.getInstance(cartFrom);

        // The renderer provider's result is cast to a raw EnumMap, and each tag-to-processor entry
        // is registered on the engine, while a null or empty map registers nothing.
        EnumMap<ComponentTag, ComponentProcessor> renderers = (EnumMap) builder.renderer.provide(null);
        if (renderers != null && renderers.size() > 0) {
            Iterator<Map.Entry<ComponentTag, ComponentProcessor>> it = renderers.entrySet().iterator();
            Map.Entry<ComponentTag, ComponentProcessor> entry;
            while (it.hasNext()) {
                entry = it.next();
                engine.registerTagListener(entry.getKey(), entry.getValue());
            }
        }

        // Keys of the SparseArray are event ids, and every non-null handler in a key's list is
        // registered on eventCenter under that id, while null or empty lists are skipped.
        SparseArray<List<CartEventHandler>> trackers =
                builder.layoutProvider.provide(null);
        if (trackers != null && trackers.size() > 0) {
            int i = 0;

            List<CartEventHandler> child;
            int size;
            for (size = trackers.size(); i < size; ++i) {
                child = trackers.get(trackers.keyAt(i));
                if (child != null && child.size() > 0) {
                    for (CartEventHandler handler : child) {
                        if (handler != null) {
                            eventCenter.register(trackers.keyAt(i), handler);
                        }
                    }
                }
            }
        }

        // register track event handlers
        UserTrackManager.registerEventHandlers(this);
        // initialize adapter for main body
        adapter = createAdapter();
        // initialize query module
        queryModule = new QueryCartModule(this, null);

        // With no network at construction, the listener is told that the load state changed
        // (first-load flag, false) and firstLoad is cleared, so later renders do not treat this as
        // a first load.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            if (trackConfig != null && trackConfig.getPerformanceTrackListener() != null) {
                trackConfig.getPerformanceTrackListener().onStateChanged(firstLoad, false);
            }
            firstLoad = false;
        }

    }

    /**
     * 用于依赖容器获取相关信息时传递进来容器的引用
     */
    public void setContainers(
            @NonNull ViewGroup header,
            @NonNull CONTAINER_TYPE body,
            @NonNull ViewGroup footer
    ) {
        Preconditions.checkNotNull(header,
                "Header Container must not be null!");
        Preconditions.checkNotNull(body,
                "Body Container must not be null!");
        Preconditions.checkNotNull(footer,
                "Footer Container must not be null!");
        // The caller's header group gets a new vertical LinearLayout at full width, and
        // buildActionBar adds the action bar view to it first, before any header views.
        headerLayout = new LinearLayout(activity);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        header.addView(headerLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        bodyContainer = body;
        // Binds the adapter made in the constructor, so later calls to adapter.setData reach this
        // container.
        bodyContainer.bindAdapter(adapter);

        footerLayout = footer;

        // Builds the action bar and then the footer, and each builder also renders its own area
        // once through buildAreas with edit false.
        buildActionBar();

        buildFooter();
    }

    /**
     * backHandler is created in init, so this is usable as soon as the constructor returns.
     */
    public void addBackHandler(CartLayer layer) {
        backHandler.addLayer(layer);
    }

    public void setLoadingView(ContainerAggregator loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * The saved-instance Bundle is attached to the create event only when it is non-null.
     */
    public void onCreate(Bundle savedInstanceState) {
        CartEvent.CartEventBuilder builder = CartEvent.CartEventBuilder.newBuilder(
                CartEvents.EVENT_ON_CREATE,
                this
        );
        if (savedInstanceState != null) {
            builder.setParam(savedInstanceState);
        }
        eventCenter.post(builder.build());
        // For a cross cart, mtopHolder is added as an engine callback here and removed again in
        // onDestroy.
        if (mtopHolder.isCrossCart()) {
            engine.addCallback(mtopHolder);
        }
    }

    /**
     * on start
     */
    public void onStart() {
        eventCenter.post(CartEvent.create(CartEvents.EVENT_ON_START, this));
    }

    public void onResume() {
        // Re-reads the intent every time the screen resumes, and the returned flag is true when
        // any of cartFrom, divisionCode, sourceTag or scene changed.
        boolean dataUpdated = updateParams();

        eventCenter.post(CartEvent.create(CartEvents.EVENT_ON_RESUME, this));

        // These registrations are undone one for one in onPause, so they are active only between
        // resume and pause.
        EventBusImpl.getInstance().subscribe("cart_check_success", cartCheckObserver);
        CartEngine.getInstance(cartFrom).setLinkageDispatcher(quantityListener);

        // controlParams is given the cartFrom that updateParams just refreshed before it is
        // registered on the engine.
        controlParams.setCartFrom(cartFrom);
        engine.registerHandler("controlParas", controlParams);
        engine.addCallback(controlParams);

        // On the first resume a full query runs. A later resume runs a new query only if the
        // intent values changed, and otherwise rebuilds with edit state kept only when the
        // engine's component list differs from the last built one.
        if (!engineState.enabled) {
            engineState.enabled = true;
            prepare(true);
        } else if (dataUpdated) {
            prepare(true);
        } else {
            if (isDataChanged()) {
                build(true);
            }
        }
    }

    /**
     * release event dispatcher
     */
    public void onPause() {
        eventCenter.post(CartEvent.create(CartEvents.EVENT_ON_PAUSE, this));

        // Each line undoes a registration made in onResume.
        CartEngine.getInstance(cartFrom).setLinkageDispatcher(null);

        EventBusImpl.getInstance().unsubscribe("cart_check_success", cartCheckObserver);
        engine.removeHandler("controlParas");
        engine.removeCallback(controlParams);
    }

    public void onStop() {
        eventCenter.post(CartEvent.create(CartEvents.EVENT_ON_STOP, this));
    }

    // destroy
    public void onDestroy() {
        eventCenter.post(CartEvent.create(CartEvents.EVENT_ON_DESTROY, this));
        // The container references are dropped, tracking handlers are cleared, this activity's bus
        // is removed, floating layers are cleared and extras are emptied, so the engine should not
        // be used after this call.
        containerListener = null;
        loadingView = null;
        if (UserTrackManager.getPerformanceListener(this) != null) {
            UserTrackManager.getPerformanceListener(this).onDetach();
        }
        //unregister event handlers
        UserTrackManager.clearEventHandlers(this);
        EventCenter.removeBusFor(activity);
        backHandler.clearLayers();

        if (mtopHolder.isCrossCart()) {
            engine.removeCallback(mtopHolder);
        }

        extras.clear();
        TradeFlags.setOnline(false);
    }

    // back key press
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the result is true (key consumed) while any floating layer is showing,
        // and false otherwise, as it is for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backHandler.isAnyLayerShowing();
        }

        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The three result values are wrapped in one ActivityResult and passed as the event
        // parameter.
        eventCenter.post(CartEvent.CartEventBuilder
                .newBuilder(CartEvents.EVENT_ON_ACTIVITY_RESULT, this)
                .setParam(new ActivityResult(requestCode, resultCode, intent))
                .build());
    }

    /**
     * prepare data for loading
     *
     * @param reset should data in {@link #engine} be reset
     */
    public void prepare(boolean reset) {
        // A reset drops the last-built snapshot, so once the engine holds a component list,
        // isDataChanged reports true until the next build. It also records the time of the reset.
        if (reset) {
            lastComponents = null;
            prepareTime = System.currentTimeMillis();
        }

        queryModule.prepare(reset);
    }

    /**
     * build UI for specified area
     *
     * @see {@link #HEADER, @link #FOOTER, @link #ACTIONBAR, @link #BODY}
     */
    public void buildAreas(int area, boolean edit) {
        // Keeps a weak reference to the engine's current list object, so isDataChanged can later
        // compare against it without keeping the list alive.
        if (engine.getCartHelper() != null && engine.getCartHelper().getComponents() != null) {
            lastComponents = new WeakReference<List<Component>>(engine.getCartHelper().getComponents());
        }

        // Only a non-edit build clears the resolved flag, while edit builds leave it as it is.
        if (!edit) {
            engineState.resolved = false;
        }
        // Areas are rendered in the order action bar, header, body, footer whatever the bit order
        // in area. For example, FOOTER | HEADER (5) renders the header and then the footer.
        if ((area & ACTIONBAR) != 0) {
            renderActionBar(edit);
        }
        if ((area & HEADER) != 0) {
            renderHeader(edit);
        }
        if ((area & BODY) != 0) {
            renderBody(edit);
        }
        if ((area & FOOTER) != 0) {
            renderFooter(edit);
        }

    }


    /**
     * build UI
     */
    public void build(boolean edit) {
        buildAreas(ALL, edit);
    }

    /**
     * update UI for specified area
     *
     * @see {@link #HEADER, @link #FOOTER, @link #ACTIONBAR, @link #BODY}
     */
    public void refreshAreas(int area) {
        // Refresh only re-binds the existing holders and notifies the adapter, and regenerates no
        // components. Use buildAreas when the engine's data has changed.
        LogFacade.logInfo(TAG, "area", String.valueOf(area));
        if ((area & ACTIONBAR) != 0) {
            refreshActionBar();
        }
        if ((area & HEADER) != 0) {
            refreshHeader();
        }
        if ((area & BODY) != 0) {
            refreshBody();
        }
        if ((area & FOOTER) != 0) {
            refreshFooter();
        }
    }

    /**
     * refresh UI
     */
    public void refresh() {
        refreshAreas(ALL);
    }

    /**
     * @return true if the cart is empty
     */
    public boolean isEmpty() {
        // Returns the engine's isSupported result.
        return engine.isSupported();
    }

    /**
     * @return declared activity for cart engine
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * @return cart source
     */
    public CartFrom getCartFrom() {
        return cartFrom;
    }

    public int getScene() {
        return scene;
    }


    /**
     * @return division code
     */
    public String getDivisionCode(boolean md5) {
        // The value comes from the engine's extra JSON under "divisionCode" unless md5 is true and
        // the source is one of the two TSM native values, in which case the field set by
        // updateParams is returned. With no engine state or no such key the result is "".
        if (!md5 || !isTsmNative()) {
            LinkageState state = engine.getCartHelper();
            if (state != null) {
                JSONObject extra = state.getExtra();
                if (extra != null && extra.containsKey("divisionCode")) {
                    return extra.getString("divisionCode");
                }
            }
            return "";
        }

        return this.divisionCode;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    /**
     * @return adapter for body
     */
    public ADAPTER_TYPE getAdapter() {
        return adapter;
    }

    /**
     * @return body container
     */
    public CONTAINER_TYPE getBodyContainer() {
        return bodyContainer;
    }

    public EventBus getEventCenter() {
        return eventCenter;
    }

    /**
     * get service with specified type
     */
    public <T> T getService(@NonNull Class<T> type) {
        // Looks the value up by exact class key and casts it with Class.cast, returning null when
        // nothing is registered under that class.
        Object obj = services.get(type);
        return obj == null ? null : type.cast(obj);
    }

    /**
     * @return ui container management
     */
    public ContainerAggregator getLoadingView() {
        return loadingView;
    }

    /**
     * init biz components
     */
    public void init(CartKitBuilder builder) {
        // initialize component type resolver
        componentFilter = builder.typeResolver.provide(this);
        services.put(ComponentArranger.class, componentFilter);
        // initialize component to presenter factory
        presenterFactory = builder.componentCreator.provide(null);
        services.put(ComponentTypeRegistry.class, presenterFactory);

        // setup and register cart intent parser
        if (builder.intentParser != null) {
            services.put(CartFromParser.class, builder.intentParser);
        }

        // setup and register cart kit delegate
        if (builder.delegate != null) {
            services.put(CartKitDelegate.class, builder.delegate);
        }

        // create and register event center
        eventCenter = EventCenter.getBusFor(activity);
        services.put(EventBus.class, eventCenter);

        // create and register component manager
        dataHolder = new CartComponentManager(this);
        // engineState is taken from the new component manager, so both refer to one LayerState.
        engineState = dataHolder.editState;

        services.put(CartComponentManager.class, dataHolder);
        services.put(LayerState.class, engineState);

        // register config provider
        services.put(CartKitConfig.class, configProvider);
        // register view holder factory registry
        if (builder.holderRegistry != null) {
            services.put(ViewHolderFactoryRegistry.class, builder.holderRegistry);
        }

        controlParams = new CountLimitInfo();
        services.put(CountLimitInfo.class, controlParams);
        services.put(LoadState.class, new LoadState());
        services.put(VisibilityState.class, new VisibilityState());

        mtopHolder = new CrossShopParamsProvider(this);
        services.put(CrossShopParamsProvider.class, mtopHolder);

        // back handler manage
        backHandler = new FloatLayerManager(this);
        services.put(FloatLayerManager.class, backHandler);

        // data store initialize
        services.put(CartDataStore.class, new CartDataStore.HashCartDataStore());
    }

    /**
     * build action bar layout
     */
    public void buildActionBar() {
        if (headerLayout != null) {
            // The view type is the one registered for EditableComponent. If the factory returns no
            // holder or the holder returns no view, nothing is added and headerLayout keeps its
            // current visibility.
            final int viewType = presenterFactory.getTypeId(EditableComponent.class);
            actionBarPresenter = (CartViewHolder<? extends View, EditableComponent>)
                    presenterFactory.createViewForType(
                            viewType,
                            this,
                            headerLayout
                    );
            if (actionBarPresenter != null) {
                View view = actionBarPresenter.createView(headerLayout);
                if (view != null) {
                    headerLayout.addView(view);
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs even when headerLayout is null or no holder was made, in which case renderActionBar
        // still updates dataHolder.header and posts its event.
        buildAreas(ACTIONBAR, false);
    }

    /**
     * build footer layout
     */
    public void buildFooter() {
        if (footerLayout != null) {
            // The view type is the one registered for ItemComponent. The view is added to
            // footerLayout and shown only when both the holder and its view exist.
            final int viewType = presenterFactory.getTypeId(ItemComponent.class);

            footerPresenter = (CartViewHolder<? extends View, ItemComponent>)
                    presenterFactory.createViewForType(
                            viewType,
                            this,
                            footerLayout
                    );
            if (footerPresenter != null) {
                View view = footerPresenter.createView(footerLayout);
                if (view != null) {
                    footerLayout.addView(view);
                    footerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        buildAreas(FOOTER, false);
    }

    /**
     * render action bar layout
     */
    public void renderActionBar(boolean edit) {
        // A fresh component carries the item count and title read from the engine's settings. In
        // edit mode it may be replaced by the manager's edited copy before being stored as
        // dataHolder.header.
        EditableComponent component = new EditableComponent(cartFrom);
        component.setQuantity(getAllItemCount());
        component.setTag(getTitle());

        if (edit) {
            component = dataHolder.applyEditModeToHeader(component);
        }
        dataHolder.header = component;

        if (actionBarPresenter != null) {
            actionBarPresenter.bind(dataHolder.header);
        }

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_BUILD_ACTIONBAR, this)
                        .setParam(dataHolder.header)
                        .build()
                );
    }

    /**
     * render header
     */
    public void renderHeader(boolean edit) {
        // Removes every child except the one at index 0, the action bar view. For example, 4
        // children become 1, with indices 3, 2 and 1 removed in that order so the indices still to
        // remove stay valid.
        int childCount = headerLayout.getChildCount();
        if (childCount > 1) {
            for (int i = childCount - 1; i > 0; i--) {
                headerLayout.removeViewAt(i);
            }
        }

        if (headerPresenters == null) {
            headerPresenters = new ArrayList<>();
        }
        headerPresenters.clear();

        // Components stay null when the engine has no settings, and the filter then receives null.
        List<Component> components = null;
        if (engine.getSettings() != null) {
            components = engine.getSettings().getPrimaryComponents();
        }

        // find with use components in `Primary` and generate instance
        components = componentFilter.collectSpecialComponents(components);

        if (edit) {
            components = dataHolder.restoreState(components);
        }

        // Stored before the null check, so pinnedComponents may be null or empty.
        dataHolder.pinnedComponents = components;
        if (components != null && components.size() > 0) {
            for (Component component : components) {
                CartViewHolder holder = presenterFactory.createViewForType(
                        presenterFactory.getTypeId(component.getClass()),
                        this,
                        headerLayout
                );

                // A component with no holder is skipped. A holder whose createView returns null is
                // still kept and bound, but it adds no view.
                if (holder != null) {
                    headerPresenters.add(holder);
                    View view = holder.createView(headerLayout);
                    if (view != null) {
                        headerLayout.addView(view);
                    }

                    holder.bind(component);
                }
            }
        }

        eventCenter.post(CartEvent.CartEventBuilder
                .newBuilder(CartEvents.EVENT_ON_BUILD_HEADER, this)
                .setParam(dataHolder.pinnedComponents)
                .build());
    }


    /**
     * render main body
     */
    public void renderBody(boolean edit) {
        bodyLoading = true;
        // The listener gets isReachedEnd before the build as its refreshing flag and again after
        // the build as its empty flag, and the reached-end flag is then set back to false.
        CartEventListener cartePerformanceListener = UserTrackManager.getPerformanceListener(this);
        if (cartePerformanceListener != null) {
            cartePerformanceListener.setRefreshing(queryModule.isReachedEnd());
        }

        // generate components from engine settings
        List<Component> components = mergeComponents(engine.getSettings());
        // split and zip lists then be prepared
        components = componentFilter.arrangeComponents(components);

        if (edit) {
            components = dataHolder.restoreState(components);
        }

        dataHolder.components = components;
        // performance, replace data set with new
        adapter.setData(dataHolder.components);

        eventCenter.post(CartEvent.CartEventBuilder
                .newBuilder(CartEvents.EVENT_ON_BUILD_BODY, this)
                .setParam(dataHolder.components)
                .build());

        if (firstLoad) {
            firstLoad = false;
        }

        if (cartePerformanceListener != null) {
            cartePerformanceListener.setEmpty(queryModule.isReachedEnd());
            QueryCartModule.setReachedEnd(queryModule, false);
            cartePerformanceListener.onStateChanged(firstLoad, !queryModule.isQuerySucceeded());
        }

        // Posted so that bodyLoading stays true through this pass of the looper and is cleared
        // once the adapter's work from setData has been queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bodyLoading = false;
            }
        });
    }


    /**
     * merge the first header component of the primary group with the secondary components
     */
    public List<Component> mergeComponents(ComponentGroups groups) {
        // Returns null when groups or the secondary list is null. Otherwise the first
        // CartHeaderComponent of the primary list comes first, followed by the whole secondary
        // list. For example, primary [A, H1, H2] and secondary [S1, S2] give [H1, S1, S2].
        if (groups == null) {
            return null;
        }
        List<Component> first = groups.getPrimaryComponents();
        List<Component> second = groups.getSecondaryComponents();

        if (second == null) {
            return null;
        }

        List<Component> res = new ArrayList<>();

        Component comp;
        if (first != null) {
            for (Iterator iterator = first.iterator(); iterator.hasNext(); ) {
                comp = (Component) iterator.next();
                if (comp instanceof CartHeaderComponent) {
                    res.add(comp);
                    break;
                }
            }
        }

        res.addAll(second);
        return res;
    }

    /**
     * render footer data
     */
    public void renderFooter(boolean edit) {
        footerData = new ItemComponent(cartFrom);
        FooterComponent footerComponent = null;

        // Picks the first non-null tertiary component whose tag maps to FOOTER and casts it to
        // FooterComponent. If none matches, the biz model is set to null.
        ComponentGroups temp = engine.getSettings();
        if (temp != null && temp.getTertiaryComponents() != null
                && temp.getTertiaryComponents().size() > 0) {
            for (Component c : temp.getTertiaryComponents()) {
                if (c != null) {
                    ComponentTag tag = ComponentTag.getComponentTagByDesc(c.getTag());
                    if (tag == ComponentTag.FOOTER) {
                        footerComponent = (FooterComponent) c;
                        break;
                    }
                }
            }
        }

        footerData.setBizModel(footerComponent);

        // In edit mode the manager may return a different wrapper, and that one becomes both
        // footerData's new value and dataHolder.footer.
        if (edit) {
            footerData = dataHolder.applyEditModeToFooter(footerData);
        }
        dataHolder.footer = footerData;

        // bind data to view presenter
        footerPresenter.bind(dataHolder.footer);

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_BUILD_FOOTER, this)
                        .setParam(dataHolder.footer)
                        .build());
    }

    /**
     * refresh action bar layout
     */
    public void refreshActionBar() {
        // The action bar is refreshed only if buildActionBar created a presenter, but the event is
        // posted either way.
        if (actionBarPresenter != null) {
            actionBarPresenter.refresh();
        }

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_REFRESH_ACTIONBAR, this)
                        .setParam(dataHolder.header)
                        .build());
    }

    /**
     * refresh header layout
     */
    public void refreshHeader() {
        // Only holders from the latest renderHeader are refreshed, and null entries are skipped.
        if (headerPresenters != null && headerPresenters.size() > 0) {
            for (CartViewHolder<? extends View, EditableComponent> holder : headerPresenters) {
                if (holder != null) {
                    holder.refresh();
                }
            }
        }

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_REFRESH_HEADER, this)
                        .setParam(dataHolder.pinnedComponents)
                        .build());
    }

    /**
     * refresh body layout
     */
    public void refreshBody() {
        // Notifies the adapter of a full change without replacing its data, and bodyRefreshing
        // stays true until the posted runnable runs.
        bodyRefreshing = true;
        // refresh whole body
        adapter.notifyDataSetChanged();

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_REFRESH_BODY, this)
                        .setParam(dataHolder.components)
                        .build());

        handler.post(new Runnable() {
            @Override
            public void run() {
                bodyRefreshing = false;
            }
        });
    }

    /**
     * refresh footer layout
     */
    public void refreshFooter() {
        // Requires buildFooter to have set footerPresenter.
        footerPresenter.refresh();

        eventCenter
                .post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_ON_REFRESH_FOOTER, this)
                        .setParam(dataHolder.footer)
                        .build()
                );
    }

    public boolean isTsmNative() {
        // True only for the two TSM native sources, and getDivisionCode uses it to choose where
        // the code comes from.
        return cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TSM_NATIVE_TMALL;
    }

    private boolean updateParams() {
        // Without a registered parser nothing changes and false is returned, so the field defaults
        // stay as they are.
        CartFromParser parser = getService(CartFromParser.class);
        if (parser == null) {
            return false;
        }

        boolean isUpdated = false;
        // divisionCode is filled from getSourceTag and sourceTag from getSourceParam, as the
        // assignments below show.
        CartFrom tempFrom = parser.parseCartFrom(activity.getIntent());
        String tempCode = parser.getSourceTag();
        String tempTag = parser.getSourceParam(activity.getIntent());
        int tempScene = parser.getPriority();

        if (cartFrom != tempFrom) {
            cartFrom = tempFrom;
            isUpdated = true;
        }
        // TextUtils.equals treats two nulls as equal, so a null value that stays null is not a
        // change. For example, on the first call with the defaults cartFrom and scene 0, a parser
        // returning the same source and priority 2 changes only scene and returns true.
        if (!TextUtils.equals(divisionCode, tempCode)) {
            divisionCode = tempCode;
            isUpdated = true;
        }
        if (!TextUtils.equals(sourceTag, tempTag)) {
            sourceTag = tempTag;
            isUpdated = true;
        }
        if (scene != tempScene) {
            scene = tempScene;
            isUpdated = true;
        }
        return isUpdated;
    }


    /** The cart's last page has come (the query engine of this cart source). */
    public boolean isLastPage() {
        return CartQueryEngine.getInstance(cartFrom).isLastPage();
    }

    /**
     * Whether the query goes on through every page after the first (no file of the kit turns it
     * on: a page comes when the list is scrolled to its end).
     */
    public boolean isLoadAllMode() {
        return loadAllMode;
    }

    public boolean isDataChanged() {
        // Without engine state or a component list, the result is true only if a snapshot exists.
        // With a list, it is true when no snapshot was taken, when the snapshot was collected or
        // when the lists are not equal. The same list object that was built before gives false.
        LinkageState state = engine.getCartHelper();
        if (state != null) {
            List<Component> list = state.getComponents();
            if (list != null) {
                if (lastComponents == null) {
                    return true;
                }
                List<Component> old = lastComponents.get();

                return old == null || !old.equals(list);
            }
        }

        return lastComponents != null;
    }

    public boolean isBodyLoading() {
        return bodyLoading;
    }

    public boolean isBodyRefreshing() {
        return bodyRefreshing;
    }

    public int getAllItemCount() {
        // Reads the settings through the CartEngine2 instance for engine.getFrom(), not for the
        // cartFrom field. The count comes from the first primary component tagged ALL_ITEM, or is
        // 0 when there are no settings or no such component.
        ComponentGroups groups = CartEngine2.getInstance(engine.getFrom()).getSettings();
        if (groups == null) {
            return 0;
        }

        AllItemComponent obj = null;
        List<Component> list = groups.getPrimaryComponents();
        if (list != null && list.size() > 0) {
            for (Component c : list) {
                if (ComponentTag.getComponentTagByDesc(c.getTag()) == ComponentTag.ALL_ITEM) {
                    obj = (AllItemComponent) c;
                    break;
                }
            }
        }

        if (obj == null) {
            return 0;
        }

        return obj.getCount();
    }

    public JSONObject getEngineData() {
        if (engine == null) {
            return null;
        }
        LinkageState state = engine.getCartHelper();
        if (state == null) {
            return null;
        }
        JSONObject root = state.getRoot();
        return root;
    }

    public String getTitle() {
        String title = "";
        // The default title is the marketplace-cart string for TSM_NATIVE_TMALL and the cart
        // string for every other source. A non-empty title on the first ALL_ITEM component
        // replaces it.
        if (CartFrom.TSM_NATIVE_TMALL.equals(cartFrom)) {
            title = activity.getString(R.string.ack_default_mktcart_title);
        } else {
            title = activity.getString(R.string.ack_default_cart_title);
        }

        ComponentGroups groups = CartEngine2.getInstance(engine.getFrom()).getSettings();
        if (groups == null) {
            return title;
        }

        AllItemComponent obj = null;
        List<Component> list = groups.getPrimaryComponents();
        if (list != null && list.size() > 0) {
            for (Component c : list) {
                if (ComponentTag.getComponentTagByDesc(c.getTag()) == ComponentTag.ALL_ITEM) {
                    obj = (AllItemComponent) c;
                    break;
                }
            }
        }

        if (obj == null) {
            return title;
        }

        String temp = obj.getTitle();
        if (!TextUtils.isEmpty(temp)) {
            title = temp;
        }
        return title;
    }

    public TrackListeners getTrackConfig() {
        return trackConfig;
    }

    public void setTrackConfig(TrackListeners trackConfig) {
        this.trackConfig = trackConfig;
    }

    // store extra info
    private Map<Class, Object> extras = new HashMap<>();

    public Object getExtra(Class type) {
        return extras.get(type);
    }

    /**
     * Stored by class key, and the return value is the value this key held before, or null.
     */
    public Object putExtra(Class type, Object obj) {
        return extras.put(type, obj);
    }

    public long getPrepareTime() {
        return this.prepareTime;
    }

    /**
     * Is null until the first renderFooter.
     */
    public ItemComponent getFooterData() {
        return footerData;
    }
}
