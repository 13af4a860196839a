/*
 * Hosts a page built from layers: render passes a list of LayerInfo through LoadLayerTransformer,
 * then mounts each resolved layer's view into one FrameLayout root and records the layer in
 * mLayers. Page lifecycle events from a PageLifecycleDispatcher drive the custom presenters. On
 * destroy, the container unmounts all layers and drops its subscriptions, event intercepts and
 * named observables. As OpenContext it gives components the page params, the lifecycle stream, a
 * registry of named observables, and component and module lookups. As ILayerManager it finds,
 * adds, removes, shows, hides and notifies layers by name or by map key, and it forwards activity
 * results, permission results and the back key to the layers as NotifyEvents. Most methods first
 * check the static $ipChange; when it is set, they pass their signature and arguments to it and
 * return its result instead of running their own body.
 */
package com.taobao.message.container.dynamic.container;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayMap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.MDCMonitor;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycleDispatchFragment;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycleDispatcher;
import com.taobao.message.container.common.custom.protocol.IActivityListener;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.DefaultEventIntercept;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.layer.LayerInfo;
import com.taobao.message.container.common.layer.LoadLayerTransformer;
import com.taobao.message.container.common.layout.LayoutManager;
import com.taobao.message.container.common.module.IModularized;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.component.IComponentFactory;
import com.taobao.message.container.dynamic.module.IModuleFactory;
import com.taobao.message.container.dynamic.module.ModuleFactory;
import com.taobao.message.container.dynamic.util.AppUtil;
import com.taobao.message.container.dynamic.util.SizeUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgAsyncMonitor;
import com.taobao.message.kit.util.TimeStamp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Desc: Dynamic layer container<br>
 */
public class DynamicContainer implements IActivityListener, OpenContext, ILayerManager{
    private static final String TAG = "DynamicContainer";
    /**
     * Static and volatile, so a value set from any thread is seen at once by every instance and
     * every method's check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Merged page parameters built by updateParams. It stays null until render, refresh or
     * setComponentFactory first runs, which is why getParam guards for null. Each layer gets its
     * own copy through createBaseProps.
     */
    private Bundle mParams;
    private Activity mContext;
    private String mIdentifier;             // identify
    private String mDataSource;             // dataSource
    /**
     * Set by the Activity and Fragment constructors. The constructors taking a dispatcher or an
     * immersive flag leave this field and mModuleFactory unset, so setComponentFactory and
     * setModuleFactory must be called before components or modules are looked up.
     */
    private IComponentFactory mComponentFactory;
    private IModuleFactory mModuleFactory;
    private FrameLayout mRootView;
    private PageLifecycleDispatcher mLifecycleDispatcher;
    /**
     * Holds the layer-loading subscription from each render call and every observer attached by
     * registerObserver; onDestroy clears it, which disposes them all.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();       // all disposables
    /**
     * Mounted layers, keyed by bizId when it is non-empty and otherwise by layer name.
     * findLayerByName and findLayerById watch this map through RxObservable.transform to wait for
     * layers not yet mounted.
     */
    private ObservableArrayMap<String, ILayer> mLayers = new ObservableArrayMap<>();// ILayer collection
    /**
     * Presenters in the order they were added. They get onLayerLoaded for each assembled layer,
     * onResume and onPause, and finally onDestroy, after which the list is emptied.
     */
    private List<CustomPresenter> mCustoms = new ArrayList<>();
    /**
     * Named sources from registerObservable. registerObserver looks them up by name, and
     * registering a second source under the same name replaces the first.
     */
    private Map<String, ObservableSource<?>> mGlobalObservables = new HashMap<>();
    /**
     * One intercept per AbsComponentGroup layer, keyed by DefaultEventIntercept.defaultKey(name,
     * id). subscribeEvents merges their streams, and removeLayerImpl and onDestroy destroy them.
     */
    private HashMap<String, DefaultEventIntercept> mDefaultEventHandlers = new HashMap<>();
    /**
     * When true, layer views that are not full screen get a top margin of 48dp plus the status bar
     * height in assembleLayer.
     */
    private boolean mImmersive = false;
    /**
     * Set only by the Fragment constructor; when present, its arguments are merged into the page
     * params.
     */
    private Fragment mFragment;

    /**
     * @param context    context
     * @param dataSource dsourcId
     * @param identifier entityId
     */
    public DynamicContainer(Activity context, String dataSource, String identifier) {
        mContext = context;
        mDataSource = dataSource;
        mIdentifier = identifier;
        mRootView = new FrameLayout(context);
        mComponentFactory = new ComponentFactory(context);
        mModuleFactory = new ModuleFactory(context);
        // The cast requires the Activity to be a FragmentActivity. The dispatcher comes from a
        // PageLifecycleDispatchFragment attached to its support fragment manager.
        mLifecycleDispatcher = PageLifecycleDispatchFragment.attach(((FragmentActivity) mContext).getSupportFragmentManager()).getDispatcher();
        // From here on, every page lifecycle event reaches handleLifecycleEvent.
        mLifecycleDispatcher.add((app.core.Consumer<PageLifecycle>) lifecycle -> handleLifecycleEvent(lifecycle));
    }

    /**
     * Uses the caller's dispatcher instead of attaching one, and creates no component or module
     * factory.
     */
    public DynamicContainer(Activity context, String dataSource, String identifier, PageLifecycleDispatcher lifecycleDispatcher) {
        mContext = context;
        mDataSource = dataSource;
        mIdentifier = identifier;
        mRootView = new FrameLayout(context);
        mLifecycleDispatcher = lifecycleDispatcher;
        mLifecycleDispatcher.add((app.core.Consumer<PageLifecycle>) lifecycle -> handleLifecycleEvent(lifecycle));
    }

    /**
     * Like the Activity constructor but creates no factories, and stores the flag that offsets
     * layer views that are not full screen.
     */
    public DynamicContainer(Activity context, String dataSource, String identifier, boolean immersive) {
        mContext = context;
        mDataSource = dataSource;
        mIdentifier = identifier;
        mRootView = new FrameLayout(context);
        mImmersive = immersive;
        mLifecycleDispatcher = PageLifecycleDispatchFragment.attach(((FragmentActivity) mContext).getSupportFragmentManager()).getDispatcher();
        mLifecycleDispatcher.add((app.core.Consumer<PageLifecycle>) lifecycle -> handleLifecycleEvent(lifecycle));
    }

    /**
     * @param fragment   fragment instance
     * @param dataSource dsourcId
     * @param identifier entityId
     */
    public DynamicContainer(Fragment fragment, String dataSource, String identifier) {
        mFragment = fragment;
        // The activity is read from the fragment once at construction, so the fragment must
        // already be attached to an activity.
        mContext = mFragment.getActivity();
        mDataSource = dataSource;
        mIdentifier = identifier;
        mRootView = new FrameLayout(mContext);
        mComponentFactory = new ComponentFactory(mContext);
        mModuleFactory = new ModuleFactory(mContext);
        // Attaches to the fragment's child fragment manager, so lifecycle events follow this
        // fragment rather than the host activity as a whole.
        mLifecycleDispatcher = PageLifecycleDispatchFragment.attach(fragment.getChildFragmentManager()).getDispatcher();
        mLifecycleDispatcher.add((app.core.Consumer<PageLifecycle>) lifecycle -> handleLifecycleEvent(lifecycle));
    }

    /**
     * 用于改变某个Container的ComponentFactory
     */
    public void setComponentFactory(IComponentFactory componentFactory){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setComponentFactory.(Lcom/taobao/message/container/dynamic/component/IComponentFactory;)V", new Object[]{this, componentFactory});
            return;
        }

        // Params are rebuilt before the components already cached in the new factory get this
        // container through onCreate, so getParam reflects the current intent and arguments while
        // they run. A null factory is stored, and the onCreate pass is skipped.
        mComponentFactory = componentFactory;
        updateParams();
        if(null != componentFactory){
            for (IComponentized componentized : componentFactory.getAllComponentsFromMemory()) {
                componentized.onCreate(this);
            }
        }
    }

    /** The factory the container makes and finds its components with. */
    public IComponentFactory getComponentFactory() {
        return mComponentFactory;
    }

    public void setModuleFactory(ModuleFactory moduleFactory){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setModuleFactory.(Lcom/taobao/message/container/dynamic/module/ModuleFactory;)V", new Object[]{this, moduleFactory});
            return;
        }

        // Only the reference is swapped; modules already handed out are not told.
        mModuleFactory = moduleFactory;
    }

    private void updateParams() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateParams.()V", new Object[]{this});
            return;
        }

        // Re-reads the activity's current intent each time, plus the fragment arguments when a
        // fragment hosts this container. Calling it at render, refresh and setComponentFactory
        // picks up a replaced intent.
        mParams = parseIntent(mContext.getIntent(), null == mFragment ? null : mFragment.getArguments());
    }

    private Bundle parseIntent(Intent intent){
        if (null != $ipChange) {
            return (Bundle) $ipChange.ipc$dispatch("parseIntent.(Landroid/content/Intent;)Landroid/os/Bundle;", new Object[]{this, intent});
        }

        return parseIntent(intent, null);
    }

    /**
     * Precedence, lowest to highest: intent extras, then fragment arguments (putAll overwrites
     * matching keys), then appVersion, which always overwrites. URI query parameters only fill
     * keys still missing. Example: extras {id=1} with a URI ending ?id=2&tab=a gives id=1 and
     * tab=a.
     */
    private Bundle parseIntent(Intent intent, Bundle bundle){
        if (null != $ipChange) {
            return (Bundle) $ipChange.ipc$dispatch("parseIntent.(Landroid/content/Intent;Landroid/os/Bundle;)Landroid/os/Bundle;", new Object[]{this, intent, bundle});
        }

        Bundle params = null;
        // A null intent yields an empty bundle: the extra bundle and appVersion are not added in
        // this case.
        if(null == intent){
            params = new Bundle();
        }else{
            try {
                params = intent.getExtras();
            } catch (IllegalArgumentException e){
                MessageLog.e(TAG, "intent.getExtras() exception!!! " + e.toString());
            }
            if (params == null) {
                params = new Bundle();
            }
            if (null != bundle) {
                params.putAll(bundle);
            }
            params.putString("appVersion", String.valueOf(AppUtil.getVersionCode()));

            final Uri data = intent.getData();
            if (null != data) {
                final Set<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    for (String key : queryParameterNames) {
                        // Query values never replace a key already present from extras, arguments
                        // or appVersion.
                        if (!params.containsKey(key)) {
                            params.putString(key, data.getQueryParameter(key));
                        }
                    }
                }
            }
        }

        return params;
    }

    final void handleLifecycleEvent(PageLifecycle event) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("handleLifecycleEvent.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
            return;
        }

        // Maps each PageLifecycle value to the matching on* method; any other value is ignored.
        switch (event) {
            case PAGE_CREATE:
                onCreate();
                break;
            case PAGE_START:
                onStart();
                break;
            case PAGE_STOP:
                onStop();
                break;
            case PAGE_RESUME:
                onResume();
                break;
            case PAGE_PAUSE:
                onPause();
                break;
            case PAGE_DESTORY:
                onDestroy();
                break;
            default:
                break;
        }
    }

    public void addCustomPresenter(CustomPresenter customPresenter){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("addCustomPresenter.(Lcom/taobao/message/container/dynamic/container/CustomPresenter;)V", new Object[]{this, customPresenter});
            return;
        }

        // A null presenter is ignored. The presenter is started at once with this container, and
        // only layers assembled after this point reach its onLayerLoaded. Adding the same
        // presenter twice makes it receive every callback twice.
        if(null != customPresenter){
            mCustoms.add(customPresenter);
            customPresenter.start(this);
        }
    }

    public FrameLayout getView(){
        if (null != $ipChange) {
            return (FrameLayout) $ipChange.ipc$dispatch("getView.()Landroid/widget/FrameLayout;", new Object[]{this});
        }

        return mRootView;
    }

    /**
     * 主要展现入口
     * @param layers    需要展现的layer集合
     */
    public void render(List<LayerInfo> layers) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("render.(Ljava/util/List;)V", new Object[]{this, layers});
            return;
        }

        // One start time serves the whole batch, so each layer's reported load time includes any
        // init delay and the wait behind the layers before it.
        final long startTime = TimeStamp.getCurrentTimeStamp();
        // Params are refreshed first because createBaseProps copies mParams, which must be
        // non-null by the time a layer is assembled.
        updateParams();
        // The subscription goes into mDisposables so that onDestroy cancels loading still in
        // progress. Null entries are dropped before LoadLayerTransformer resolves each LayerInfo's
        // layer.
        mDisposables.add(Observable.fromIterable(layers)
            .filter((layer) -> layer != null)
            .compose(new LoadLayerTransformer(this))
            .subscribe((layer) -> {
                if(layer.layer != null){
                    // A positive delayInitTime on the LayerInfo wins; otherwise the layer's own
                    // delayInitTime() applies. Example: info 0 and layer 300 posts assembly 300 ms
                    // later; info 100 and layer 300 posts it after 100 ms; both 0 assembles at
                    // once.
                    long delay = layer.delayInitTime > 0 ? layer.delayInitTime : layer.layer.delayInitTime();
                    if (delay > 0) {
                        MDCUtil.postDelayed(() -> {
                            assembleLayer(layer, startTime);
                        }, delay);
                    } else {
                        assembleLayer(layer, startTime);
                    }
                } else {
                    // A LayerInfo whose layer did not resolve throws in debug builds; otherwise a
                    // loadLayerRate failure is recorded with the layer name.
                    if(Env.isDebug()){
                        throw new IllegalArgumentException("LayerInfo is null!!!");
                    }
                    MsgAsyncMonitor.commitFail("MDC", "loadLayerRate", "",  "layer is null: " + layer.name);
                }
            }, (throwable -> {
                // Loading errors follow the same rule: they throw in debug builds, and otherwise a
                // failure is recorded and the error is logged.
                if(Env.isDebug()){
                    throw new Exception(throwable);
                }
                MsgAsyncMonitor.commitFail("MDC", "loadLayerRate", "", throwable.toString());
                MessageLog.e(TAG, throwable.toString());
            })));
    }

    public void refresh(List<LayerInfo> layers, String newIdentify, String newDataSource){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("refresh.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, layers, newIdentify, newDataSource});
            return;
        }

        // The new identity and data source are stored before refreshing, so props for both updated
        // and newly added layers carry them.
        mIdentifier = newIdentify;
        mDataSource = newDataSource;
        refresh(layers);
    }

    public void refresh(List<LayerInfo> layers){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("refresh.(Ljava/util/List;)V", new Object[]{this, layers});
            return;
        }

        // Reconciles mounted layers with the given list. A mounted layer whose name matches a
        // LayerInfo gets fresh props through componentWillReceiveProps; unmatched infos go through
        // addLayer and render. Afterwards, any AbsComponent layer whose id is not in hasAdded is
        // removed by id.
        updateParams();
        boolean existed = false;
        List<String> hasAdded = new ArrayList<>();
        for (LayerInfo layerInfo : layers) {
            for (ILayer layer : mLayers.values()) {
                if(TextUtils.equals(layer.getName(), layerInfo.name)){
                    hasAdded.add(layer.getName());
                    layer.componentWillReceiveProps(createBaseProps(layerInfo));
                    existed = true;
                    break;
                }
            }
            if(existed == false){
                addLayer(layerInfo.name, layerInfo.zIndex, layerInfo.bizId, layerInfo.bizData);
            }
            // Reset for each LayerInfo, so one match does not mark the following infos as
            // existing.
            existed = false;
        }
        // Iterates over a copy because removeLayerById removes entries from mLayers during the
        // loop.
        for (ILayer value : new ArrayList<>(mLayers.values())) {
            if(value instanceof AbsComponent){
                AbsComponent component = (AbsComponent)value;
                if(!hasAdded.contains(component.getId())){
                    removeLayerById(component.getId());
                }
            }
        }
    }


    private void assembleLayer(LayerInfo layerInfo, long startTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("assembleLayer.(Lcom/taobao/message/container/common/layer/LayerInfo;J)V", new Object[]{this, layerInfo, new Long(startTime)});
            return;
        }

        final ILayer layer = layerInfo.layer;
        // A group layer gets an intercept stored under the same defaultKey that removeLayerImpl
        // later uses to find and destroy it. subscribeEvents reads these intercepts.
        if(layer instanceof AbsComponentGroup){
            final AbsComponentGroup componentGroup = (AbsComponentGroup)layer;
            final DefaultEventIntercept eventIntercept = new DefaultEventIntercept();
            String key = DefaultEventIntercept.defaultKey(componentGroup.getName(), componentGroup.getId());
            mDefaultEventHandlers.put(key, eventIntercept);
            componentGroup.registerEventIntercept(key, eventIntercept);
        }
        MessageLog.d("DynamicContainerlayerLoaded", layer.getName());
        // Props are delivered before the view is read, so the layer can build its view in
        // componentWillMount.
        layer.componentWillMount(this.createBaseProps(layerInfo));
        View view = layer.getUIView();
        if (view != null) {
            // A view that still has a parent is detached first, since ViewGroup.addView throws for
            // a view that already has one.
            ViewGroup container = (ViewGroup) view.getParent();
            if (null != container) {
                container.removeView(view);
            }
            // zIndex becomes the view's elevation, so layers with a higher zIndex draw above lower
            // ones.
            ViewCompat.setElevation(view, layerInfo.zIndex);
            Pair<Integer, Integer> size = layer.initSize();
            if(size == null){
                // A null size falls back to -1 by -1, which is MATCH_PARENT in both directions.
                size = new Pair<>(-1, -1);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.first, size.second);
            if (mImmersive && !layer.fullScreen()) {
                params.topMargin = SizeUtil.dip2px(48) + SizeUtil.getStatusBarHeight(mContext);
            }
            mRootView.addView(view, params);
            // componentDidMount runs only for layers that produced a view; view-less layers are
            // still registered and reported below.
            layer.componentDidMount();
        }

        for (CustomPresenter custom : mCustoms) {
            custom.onLayerLoaded(layer.getName(), layer);
        }
        //现在的layer不分parent，children，parent注册下就行了
        mLayers.put(TextUtils.isEmpty(layerInfo.bizId) ? layerInfo.name : layerInfo.bizId, layer);
        MsgAsyncMonitor.commitSuccess("MDC", "loadLayerRate");
        // Reports loadLayerTime as the time elapsed since render started.
        monitor(layerInfo.name, startTime, true);
    }

    private BaseProps createBaseProps(LayerInfo layerInfo){
        if (null != $ipChange) {
            return (BaseProps) $ipChange.ipc$dispatch("createBaseProps.(Lcom/taobao/message/container/common/layer/LayerInfo;)Lcom/taobao/message/container/common/mvp/BaseProps;", new Object[]{this, layerInfo});
        }

        // Builds new props for each call. The param bundle is a new Bundle copied from mParams, so
        // one layer adding or removing keys does not change another's; the actions, extensions and
        // children strings are added under frame_inner_* keys.
        BaseProps props = new BaseProps(this, mRootView);
        props.setIdentify(mIdentifier);
        props.setDataSource(mDataSource);
        props.setExtra(layerInfo.bizData);
        props.setParam(new Bundle(mParams));
        props.getParam().putString("frame_inner_actions", layerInfo.actions);
        props.getParam().putString("frame_inner_exts", layerInfo.extensions);
        props.getParam().putString("frame_inner_children", layerInfo.children);
        return props;
    }

    private void monitor(String name, long startTime, boolean isLayer){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("monitor.(Ljava/lang/String;JZ)V", new Object[]{this, name, new Long(startTime), new Boolean(isLayer)});
            return;
        }

        // Sends one stat tagged with the name and its load type, with a single time field equal to
        // now minus startTime. It is filed as loadLayerTime or as loadComponentTime.
        HashMap<String, String> tags = new HashMap<>(2);
        tags.put("name", name);
        tags.put("loadType", MDCMonitor.getLoadType(name));
        HashMap<String, Double> feilds = new HashMap<>(1);
        feilds.put("time", (double) TimeStamp.getCurrentTimeStamp() - startTime);
        MsgAsyncMonitor.commitStat("MDC", isLayer ? "loadLayerTime" : "loadComponentTime", tags, feilds);
    }

    @Override
    public void onCreate() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onStart() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onResume() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        // Presenters are resumed in the order they were added.
        for (CustomPresenter custom : mCustoms) {
            custom.onResume();
        }
    }

    @Override
    public void onPause() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        // Presenters are paused in the order they were added.
        for (CustomPresenter custom : mCustoms) {
            custom.onPause();
        }
    }

    @Override
    public void onStop() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        // Disposing first stops pending layer loads and registered observers before the presenters
        // are destroyed and removed. Every layer is unmounted, though its view is not removed from
        // mRootView. The intercepts are destroyed, and mLayers is replaced by a new empty map.
        mDisposables.clear();
        for (CustomPresenter custom : mCustoms) {
            custom.onDestroy();
        }
        mCustoms.clear();
        for (ILayer layer : mLayers.values()) {
            layer.componentWillUnmount();
        }
        for (DefaultEventIntercept eventIntercept : mDefaultEventHandlers.values()) {
            eventIntercept.destroy();
        }
        mGlobalObservables.clear();
        mDefaultEventHandlers.clear();
        mLayers = new ObservableArrayMap<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // Each layer gets its own NotifyEvent, so changes one layer makes to the event are not
        // seen by the next. The codes are stored in intArg0 and intArg1 and the intent in object,
        // and all three are repeated in the data map.
        for (ILayer layer : mLayers.values()) {
            NotifyEvent notifyEvent = new NotifyEvent("event.base.container.onActivityResult");
            notifyEvent.intArg0 = requestCode;
            notifyEvent.intArg1 = resultCode;
            notifyEvent.object = data;
            Map<String, Object> params = new HashMap<>();
            params.put("requestCode", requestCode);
            params.put("resultCode", resultCode);
            params.put("data", data);
            notifyEvent.data = params;
            layer.onReceive(notifyEvent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }

        // Unlike activity results, the values travel only in the data map, and a new event is made
        // for each layer.
        for (ILayer layer : mLayers.values()) {
            NotifyEvent notifyEvent = new NotifyEvent("event.base.container.onPermissionResult");
            Map<String, Object> params = new HashMap<>();
            params.put("requestCode", requestCode);
            params.put("permissions", permissions);
            params.put("grantResults", grantResults);
            notifyEvent.data = params;
            layer.onReceive(notifyEvent);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }

        // One shared event goes to every layer, and a layer marks the back press consumed by
        // setting boolArg0. The value returned is boolArg0 after the last layer, so a later layer
        // can overwrite an earlier answer. Keys other than back return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NotifyEvent notifyEvent = new NotifyEvent("event.base.container.onBackPress");
            for (ILayer layer : mLayers.values()) {
                layer.onReceive(notifyEvent);
            }
            return notifyEvent.boolArg0;
        }
        return false;
    }

    @Override
    public Activity getContext() {
        if (null != $ipChange) {
            return (Activity) $ipChange.ipc$dispatch("getContext.()Landroid/app/Activity;", new Object[]{this});
        }

        return mContext;
    }

    @Override
    public Observable<PageLifecycle> getPageLifecycle() {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("getPageLifecycle.()Lio/reactivex/x;", new Object[]{this});
        }

        // Lifecycle stream of the dispatcher chosen at construction.
        return mLifecycleDispatcher.getObservable();
    }

    @Override
    public ILayerManager getLayerManager() {
        if (null != $ipChange) {
            return (ILayerManager) $ipChange.ipc$dispatch("getLayerManager.()Lcom/taobao/message/container/common/layer/ILayerManager;", new Object[]{this});
        }

        // This container is its own layer manager.
        return this;
    }

    @Override
    public <T> void registerObservable(String observableName, ObservableSource<T> observable) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("registerObservable.(Ljava/lang/String;Lio/reactivex/ac;)V", new Object[]{this, observableName, observable});
            return;
        }

        // An empty name or a null source is only logged; nothing is stored.
        if (TextUtils.isEmpty(observableName) || observable == null) {
            MessageLog.e(TAG, "registerObservable fail!!!");
        } else {
            mGlobalObservables.put(observableName, observable);
        }
    }

    @Override
    public <T> void registerObserver(String observableName, DisposableObserver<T> d) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("registerObserver.(Ljava/lang/String;Lio/reactivex/observers/b;)V", new Object[]{this, observableName, d});
            return;
        }

        // The cast is unchecked, so the observer's type must match what was registered under that
        // name. If nothing is registered yet, or the observer is null, the call does nothing, and
        // a source registered later is not connected to it. Attached observers are disposed in
        // onDestroy.
        ObservableSource<T> observable = (ObservableSource<T>) mGlobalObservables.get(observableName);
        if (observable != null && d != null) {
            observable.subscribe(d);
            mDisposables.add(d);
        }
    }

    @Override
    public Bundle getParam() {
        if (null != $ipChange) {
            return (Bundle) $ipChange.ipc$dispatch("getParam.()Landroid/os/Bundle;", new Object[]{this});
        }

        // Returns a copy, or an empty bundle before params were first built, so callers cannot
        // change mParams through it.
        return mParams == null ? new Bundle() : new Bundle(mParams);
    }

    @Override
    public Observable<IComponentized> getComponent(String type) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("getComponent.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, type});
        }

        // The clock starts when getComponent is called, not on subscription. Each emitted
        // component records a loadComponentRate success and a loadComponentTime stat; errors
        // record a failure and still reach the subscriber.
        final long startTime = TimeStamp.getCurrentTimeStamp();
        return mComponentFactory.getComponent(type)
            .doOnNext((Component) -> {
                MsgAsyncMonitor.commitSuccess("MDC", "loadComponentRate");
                monitor(type, startTime, false);
            })
            .doOnError(error -> {
                MsgAsyncMonitor.commitFail("MDC", "loadComponentRate", "", error.toString());
            });
    }

    @Override
    public Observable<IComponentized> getComponent(String type, String scope) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("getComponent.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, type, scope});
        }

        // Same monitoring as the unscoped lookup; the scope is passed to the factory but not
        // included in the stat tags.
        final long startTime = TimeStamp.getCurrentTimeStamp();
        return mComponentFactory.getComponent(type, scope)
            .doOnNext((Component) -> {
                MsgAsyncMonitor.commitSuccess("MDC", "loadComponentRate");
                monitor(type, startTime, false);
            })
            .doOnError(error -> {
                MsgAsyncMonitor.commitFail("MDC", "loadComponentRate", "", error.toString());
            });
    }

    @Override
    public IComponentized getComponentFromMemory(String name) {
        if (null != $ipChange) {
            return (IComponentized) $ipChange.ipc$dispatch("getComponentFromMemory.(Ljava/lang/String;)Lcom/taobao/message/container/common/component/IComponentized;", new Object[]{this, name});
        }

        // Returns only components the factory already holds, with no load metrics.
        return mComponentFactory.getComponentFromMemory(name);
    }

    @Override
    public IComponentized getComponentFromMemory(String name, String scope) {
        if (null != $ipChange) {
            return (IComponentized) $ipChange.ipc$dispatch("getComponentFromMemory.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/container/common/component/IComponentized;", new Object[]{this, name, scope});
        }

        return mComponentFactory.getComponentFromMemory(name, scope);
    }

    @Override
    public Observable<IModularized> getModule(String name) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("getModule.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, name});
        }

        // Delegates to the module factory without any monitoring.
        return mModuleFactory.getModule(name);
    }

    @Override
    public IModularized getModuleFromMemory(String name) {
        if (null != $ipChange) {
            return (IModularized) $ipChange.ipc$dispatch("getModuleFromMemory.(Ljava/lang/String;)Lcom/taobao/message/container/common/module/IModularized;", new Object[]{this, name});
        }

        return mModuleFactory.getModuleFromMemory(name);
    }

    @Override
    public void layout(ViewGroup rootView, View view, String name, String zone) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("layout.(Landroid/view/ViewGroup;Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, rootView, view, name, zone});
            return;
        }

        // Placement is left to the shared LayoutManager instance.
        LayoutManager.instance().layout(rootView, view, name, zone);
    }

    public Observable<BubbleEvent> subscribeEvents(String eventType, boolean hasThrough, boolean restoreLast) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("subscribeEvents.(Ljava/lang/String;ZZ)Lio/reactivex/x;", new Object[]{this, eventType, hasThrough, restoreLast});
        }

        // No target, so events from every source pass.
        return subscribeEvents(eventType, hasThrough, restoreLast, null);
    }

    public Observable<BubbleEvent> subscribeEvents(String eventType, boolean hasThrough, boolean restoreLast, String target) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("subscribeEvents.(Ljava/lang/String;ZZLjava/lang/String;)Lio/reactivex/x;", new Object[]{this, eventType, hasThrough, restoreLast, target});
        }

        // Takes a snapshot of the intercepts at call time: layers assembled later are not
        // included. With no intercepts, the merged stream completes without emitting. When a
        // target is given, only events whose sourceId equals it pass.
        List<Observable<BubbleEvent>> list = new ArrayList<>();
        for(DefaultEventIntercept eventIntercept : mDefaultEventHandlers.values()){
            list.add(eventIntercept.subscribe(eventType, hasThrough, restoreLast));
        }
        return Observable.merge(list).filter((event ->{
            return TextUtils.isEmpty(target) || TextUtils.equals(event.sourceId, target);
        }));
    }

    /********** Layer Manager Impl **********/

    @Override
    public Observable<ILayer> findLayerByName(String layerName) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("findLayerByName.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, layerName});
        }

        // Mounted layers are checked first. If none matches, the result waits for a change to
        // mLayers that brings a layer with that name and emits the first one. An empty name never
        // matches while waiting.
        for(ILayer layer : mLayers.values()){
            if (TextUtils.equals(layerName, layer.getName())) {
                return Observable.just(layer);
            }
        }
        return RxObservable.transform(mLayers)
                .filter(obj -> !TextUtils.isEmpty(layerName) && layerName.equals(obj.getMap().get(obj.getKey()).getName()))
                .map(layer -> layer.getMap().get(layer.getKey()))
                .firstOrError()
                .toObservable();
    }

    @Override
    public Observable<ILayer> findLayerById(String id) {
        if (null != $ipChange) {
            return (Observable) $ipChange.ipc$dispatch("findLayerById.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, id});
        }

        // Direct key lookup first; otherwise the result waits for an entry under that key to
        // appear in mLayers.
        ILayer layer = mLayers.get(id);
        if (null != layer) {
            return Observable.just(layer);
        } else {
            return RxObservable.transform(mLayers)
                    .filter(obj -> TextUtils.equals(id, obj.getKey()))
                    .map(layer1 -> layer1.getMap().get(layer1.getKey()))
                    .firstOrError()
                    .toObservable();
        }
    }

    @Override
    public int addLayer(String layerName, int zIndex, String bizId, String bizData) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("addLayer.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)I", new Object[]{this, layerName, new Integer(zIndex), bizId, bizData})).intValue();
        }

        // Returns -1 for an empty name and -2 for a negative zIndex. Otherwise it wraps the
        // arguments in a LayerInfo and hands it to render, so 0 means the layer was queued for
        // loading, not that it is already mounted.
        if (TextUtils.isEmpty(layerName)) {
            return -1;
        }
        if (zIndex < 0) {
            return -2;
        }

        final LayerInfo layerInfo = new LayerInfo();
        layerInfo.name = layerName;
        layerInfo.zIndex = zIndex;
        layerInfo.bizId = bizId;
        layerInfo.bizData = bizData;
        List<LayerInfo> layerInfos = new ArrayList<>();
        layerInfos.add(layerInfo);
        render(layerInfos);

        return 0;
    }

    @Override
    public int removeLayer(String layerName) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("removeLayer.(Ljava/lang/String;)I", new Object[]{this, layerName})).intValue();
        }

        ILayer layer = null;
        // The scan does not stop at a match, so when several layers share the name, the last one
        // met is the one removed.
        for(ILayer layer0 : mLayers.values()){
            if (TextUtils.equals(layerName, layer0.getName())) {
                layer = layer0;
            }
        }
        return removeLayerImpl(layer);
    }

    @Override
    public int removeLayerById(String id) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("removeLayerById.(Ljava/lang/String;)I", new Object[]{this, id})).intValue();
        }

        return removeLayerImpl(mLayers.get(id));
    }

    private int removeLayerImpl(ILayer layer) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("removeLayerImpl.(Lcom/taobao/message/container/common/layer/ILayer;)I", new Object[]{this, layer})).intValue();
        }

        // Returns -1 when no layer was found, otherwise 0. The layer is unmounted, its first
        // matching entry is dropped from mLayers, and its view is removed from the root. For
        // AbsComponent layers, the intercept stored under defaultKey(name, id) is destroyed.
        if (layer == null) {
            return -1;
        }

        layer.componentWillUnmount();
        mLayers.values().remove(layer);
        mRootView.removeView(layer.getUIView());
        if(layer instanceof AbsComponent){
            AbsComponent component = (AbsComponent)layer;
            String id = DefaultEventIntercept.defaultKey(layer.getName(), component.getId());
            DefaultEventIntercept eventIntercept = mDefaultEventHandlers.remove(id);
            if(eventIntercept != null){
                eventIntercept.destroy();
            }
        }
        return 0;
    }

    @Override
    public int showLayer(String name) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("showLayer.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
        }

        ILayer layer = null;
        // When several layers share the name, the last one met is shown.
        for(ILayer layer0 : mLayers.values()){
            if (TextUtils.equals(name, layer0.getName())) {
                layer = layer0;
            }
        }
        return showLayerImpl(layer);
    }

    @Override
    public int showLayerById(String id) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("showLayerById.(Ljava/lang/String;)I", new Object[]{this, id})).intValue();
        }

        return showLayerImpl(mLayers.get(id));
    }

    private int showLayerImpl(ILayer layer) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("showLayerImpl.(Lcom/taobao/message/container/common/layer/ILayer;)I", new Object[]{this, layer})).intValue();
        }

        // Returns -1 when there is no layer, -2 when the layer has no view, and 0 once the view is
        // visible.
        if(layer != null){
            View layerView = layer.getUIView();
            if(layerView != null){
                layerView.setVisibility(View.VISIBLE);
            } else {
                return -2;
            }
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int hideLayer(String name) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("hideLayer.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
        }

        ILayer layer = null;
        // When several layers share the name, the last one met is hidden.
        for(ILayer layer0 : mLayers.values()){
            if (TextUtils.equals(name, layer0.getName())) {
                layer = layer0;
            }
        }
        return hideLayerImpl(layer);
    }

    @Override
    public int hideLayerById(String id) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("hideLayerById.(Ljava/lang/String;)I", new Object[]{this, id})).intValue();
        }

        return hideLayerImpl(mLayers.get(id));
    }

    private int hideLayerImpl(ILayer layer) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("hideLayerImpl.(Lcom/taobao/message/container/common/layer/ILayer;)I", new Object[]{this, layer})).intValue();
        }

        // Same return codes as showLayerImpl. GONE also frees the space the view took in the
        // layout.
        if(layer != null){
            View layerView = layer.getUIView();
            if(layerView != null){
                layerView.setVisibility(View.GONE);
            } else {
                return -2;
            }
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public void removeAllLayers() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("removeAllLayers.()V", new Object[]{this});
            return;
        }

        // Iterates over a copy of the keys because each removal changes mLayers.
        for(String key : new ArrayList<>(mLayers.keySet())){
            removeLayerById(key);
        }
    }

    @Override
    public void notifyLayer(NotifyEvent event, String layerName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("notifyLayer.(Lcom/taobao/message/container/common/event/NotifyEvent;Ljava/lang/String;)V", new Object[]{this, event, layerName});
            return;
        }

        ILayer layer = null;
        // When several layers share the name, the last one met receives the event; a null event is
        // ignored.
        for(ILayer layer0 : mLayers.values()){
            if (TextUtils.equals(layerName, layer0.getName())) {
                layer = layer0;
            }
        }
        if (null != layer && null != event) {
            layer.onReceive(event);
        }
    }

    @Override
    public void notifyLayerById(NotifyEvent event, String layerId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("notifyLayerById.(Lcom/taobao/message/container/common/event/NotifyEvent;Ljava/lang/String;)V", new Object[]{this, event, layerId});
            return;
        }

        // A null event or an unknown key does nothing.
        ILayer layer = mLayers.get(layerId);
        if (null != layer && null != event) {
            layer.onReceive(event);
        }
    }

    @Override
    public void notifyLayers(NotifyEvent event) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("notifyLayers.(Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{this, event});
            return;
        }

        // The same event object goes to every layer in turn, so changes one layer makes are
        // visible to the next; an event with an empty name is ignored.
        if(null != event && !TextUtils.isEmpty(event.name)){
            for(ILayer layer : mLayers.values()){
                layer.onReceive(event);
            }
        }
    }

    @Override
    public int getLayerCount() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getLayerCount.()I", new Object[]{this})).intValue();
        }

        return mLayers.size();
    }

    @Override
    public ILayer getLayerAt(int index) {
        if (null != $ipChange) {
            return (ILayer) $ipChange.ipc$dispatch("getLayerAt.(I)Lcom/taobao/message/container/common/layer/ILayer;", new Object[]{this, new Integer(index)});
        }

        // The index must lie in 0 to getLayerCount() - 1, and it follows the map's internal order,
        // not necessarily the order the layers were added.
        return mLayers.valueAt(index);
    }

    /**
     * Mounts a component in this page outside its layers, with the page's account and channel; the
     * caller lays out its view (the interaction detail page's input and expression panel).
     */
    public void assembleComponent(IComponentized component) {
        // Unlike createBaseProps, these props get no param bundle and no extra.
        BaseProps props = new BaseProps(this, getView());
        props.setIdentify(mIdentifier);
        props.setDataSource(mDataSource);
        assembleComponent(component, props);
    }

    public void assembleComponent(IComponentized component, BaseProps props) {
        // Runs onCreate, componentWillMount and componentDidMount back to back on the calling
        // thread. The component is not stored in mLayers, so layer lookups, event forwarding and
        // the unmounting in onDestroy never reach it.
        component.onCreate(this);
        component.componentWillMount(props);
        component.componentDidMount();
    }
}
