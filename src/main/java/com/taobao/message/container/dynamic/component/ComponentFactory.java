/*
 * Creates, caches and registers the components of one Activity, keyed by name plus an optional id.
 * getComponent returns a cached component at once, or loads a new instance through an
 * IAsyncFactory, configures it, registers it with putIfAbsent and calls onCreate on it once.
 * injectComponent validates a ready-made component and stores it directly, and the memory getters
 * read the same map without loading anything. Each lookup builds its key with
 * ComponentUniqueAllocator.allocKey, so the same name and id reach the same entry.
 */
package com.taobao.message.container.dynamic.component;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionManager;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.support.ComponentUniqueAllocator;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.dynamic.BaseAsyncFactory;
import com.taobao.message.container.dynamic.IAsyncFactory;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Component factory, providing the function of creating components
 */
public class ComponentFactory implements IComponentFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Problem injecting component: component name is null
     */
    public static final int NULL_NAME = -100;

    /**
     * Problem of injection component: component object is null
     */
    public static final int NULL_COMPONENT = -101;

    /**
     * Problem injecting component: the view object registered by the component is null
    */
    public static final int NULL_VIEW = -102;

    /**
     * Problem injecting component: component version number is invalid   negative number
     */
    public static final int INVALID_VERSION = -103;

    /**
     * Successful injection component
     */
    public static final int SUCCESS = 1;



    private static final String TAG = "ComponentFactory";

    /**
     * Registry of live components; written by getComponent through putIfAbsent and by
     * injectComponent through put, read by the memory getters.
     */
    private ConcurrentHashMap<String, IComponentized> mComponentById = new
            ConcurrentHashMap<>();

    /**
     * Host Activity, used later to find the OpenContext passed to onCreate.
     */
    private Activity mContext;

    private IAsyncFactory<IComponentized> mFactory;

    public ComponentFactory(Activity context) {
        mContext = context;
        // The default loader gets the Application context, not the Activity.
        mFactory = new BaseAsyncFactory<>(context.getApplication());
    }

    /**
     * A null factory falls back to the same default loader as the one-argument constructor.
     */
    public ComponentFactory(Activity context, IAsyncFactory<IComponentized> factory) {
        mContext = context;
        if (factory != null) {
            mFactory = factory;
        } else {
            mFactory = new BaseAsyncFactory<>(context.getApplication());
        }
    }

    @Override
    public Observable<IComponentized> getComponent(final String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<IComponentized>) ipChange.ipc$dispatch("getComponent.(Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, name});
        }
        // A null id selects the single, id-less instance of the component.
        return getComponent(name, null);
    }

    @Override
    public Observable<IComponentized> getComponent(final String name, final String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<IComponentized>) ipChange.ipc$dispatch("getComponent.(Ljava/lang/String;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, name, id});
        }

        String key = ComponentUniqueAllocator.allocKey(name, id);

        // A cached hit is emitted directly, so neither id setup nor onCreate runs again.
        IComponentized component = mComponentById.get(key);
        if (component != null) {
            return Observable.just(component);
        }
        // One-element array so the lambdas can record which instance this call registered; a plain
        // local would have to be effectively final.
        final IComponentized[] stored = new IComponentized[1];
        return mFactory.loadTargetAsync(name)
                .map(component1 -> {
                    // Only AbsComponent instances get the id and the action bridge looked up by
                    // component name; a null bridge is skipped.
                    if (component1 instanceof AbsComponent) {
                        ((AbsComponent) component1).setId(id);
                        //Register component action bridging
                        ActionBridge4Component actionBridge = ActionManager.instance().getComponentActionBridge(component1.getName());
                        if (null != actionBridge) {
                            ((AbsComponent) component1).addActionBridge(actionBridge);
                        }

                    }
                    // If another load for the same key registered first, its component is returned
                    // instead and this new instance is dropped, so one key keeps one instance.
                    IComponentized registeredComponent = mComponentById.putIfAbsent(key, component1);
                    if(null == registeredComponent){
                        stored[0] = component1;
                        registeredComponent = component1;
                    }
                    return registeredComponent;
                })
                .subscribeOn(MainThreadScheduler.create())
                .doOnNext(component1 -> {
                    // Only the call that won putIfAbsent runs onCreate; a call that received an
                    // already-registered component leaves its creation to the winner.
                    if (component1 != stored[0]) {
                        return;
                    }
                    OpenContext c = MDCUtil.getOpenContextFromContext(mContext);
                    // A missing OpenContext is logged; in debug builds the thrown exception
                    // reaches subscribers through onError, otherwise onCreate still runs with
                    // null.
                    if (c == null) {
                        MessageLog.e(TAG, "OpenContext is null when onCreate !!! Your activity or " +
                                "fragment should implement INeedDynamicContainer");
                        if (Env.isDebug()) {
                            throw new IllegalArgumentException("OpenContext is null when onCreate !!! " +
                                    "Your activity or fragment should implement INeedDynamicContainer");
                        }
                    }
                    component1.onCreate(c);
                });
    }

    @Nullable
    @Override
    public IComponentized getComponentFromMemory(final String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IComponentized) ipChange.ipc$dispatch("getComponentFromMemory.(Ljava/lang/String;)Lcom/taobao/message/container/common/component/IComponentized;", new Object[]{this, name});
        }
        // Reads the map only; returns null when nothing has been registered under the id-less key.
        return getComponentFromMemory(name, null);
    }

    @Nullable
    @Override
    public IComponentized getComponentFromMemory(final String name, final String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IComponentized) ipChange.ipc$dispatch("getComponentFromMemory.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/container/common/component/IComponentized;", new Object[]{this, name, id});
        }
        String key = ComponentUniqueAllocator.allocKey(name, id);
        return mComponentById.get(key);
    }

    @Override
    public List<IComponentized> getAllComponentsFromMemory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<IComponentized>) ipChange.ipc$dispatch("getAllComponentsFromMemory.()Ljava/util/List;", new Object[]{this});
        }
        // Returns a copy, so later registrations do not change the returned list.
        return new ArrayList<>(mComponentById.values());
    }

    @ComponentErrorCode
    @Override
    public int injectComponent(final IComponentized component) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("injectComponent.(Lcom/taobao/message/container/common/component/IComponentized;)I", new Object[]{this, component})).intValue();
        }
        return injectComponent(component, null);
    }

    @Override
    public int injectComponent(final IComponentized component, String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("injectComponent.(Lcom/taobao/message/container/common/component/IComponentized;Ljava/lang/String;)I", new Object[]{this, component, id})).intValue();
        }
        // Checks run in order and return the first failure: null component gives NULL_COMPONENT
        // (-101), null or empty name NULL_NAME (-100), version below zero INVALID_VERSION (-103);
        // version 0 passes. Example: a named component with version -1 returns -103 and is not
        // stored.
        if (component == null) {
            return NULL_COMPONENT;
        }
        if (TextUtils.isEmpty(component.getName())) {
            return NULL_NAME;
        }
        if (component.getVersion() < 0) {
            return INVALID_VERSION;
        }

        // An empty id leaves the component's own id untouched, yet is still passed to allocKey.
        if (component instanceof AbsComponent && !TextUtils.isEmpty(id)) {
            ((AbsComponent) component).setId(id);
        }
        String key = ComponentUniqueAllocator.allocKey(component.getName(), id);
        // Unlike getComponent, put replaces any component already under the key, and onCreate is
        // not called here.
        mComponentById.put(key,
                    component);
        return SUCCESS;
    }

}
