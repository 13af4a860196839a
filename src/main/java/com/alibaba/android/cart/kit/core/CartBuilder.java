/*
 * Collects the configuration for a cart screen in public fields. The tracker, component registry,
 * processor, data source, cart source and creator registry start with default instances, while the
 * activity, load callback and marker start null. Both constructors call initDefaults, which
 * installs a fresh engine and an empty container config; the two-argument constructor stores the
 * activity and callback first. Most setters return this so calls can be chained, and
 * registerViewFactory forwards to whatever componentRegistry holds at call time.
 */
package com.alibaba.android.cart.kit.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.cart.kit.core.container.CompositeContainer;
import com.alibaba.android.cart.kit.track.CartTrackRecorder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import app.core.ComponentRegistry2;
import app.core.DataSource;
import app.core.DefaultComponentRegistry;
import app.core.DefaultPresenterFactory;
import app.core.Engine;
import app.core.EventSubscriberRegistry;
import app.core.Processor2;
import app.core.TagEngineRegistry;

public class CartBuilder {
    public Activity activity;
    /**
     * No default is assigned here or in the constructors, so it stays null until set directly.
     */
    public Marker2 marker;
    public Engine engine;
    public CompositeContainer.ContainerConfig container;
    public CartTrackRecorder tracker = new CartTrackRecorder();
    public ComponentRegistry2 componentRegistry = new DefaultComponentRegistry();
    public Processor2 processor = new EventSubscriberRegistry();
    public DataSource dataSource = new DefaultPresenterFactory();
    public CartSource cartSource = new CartSource.DefaultCartSource();
    public CreatorRegistry helperRegistry = new CreatorRegistry.CreatorRegistryImpl();

    public LoadCallback loadCallback;

    /**
     * Leaves activity and loadCallback null until they are set.
     */
    public CartBuilder() {
        initDefaults();
    }

    public CartBuilder(Activity activity, LoadCallback loadCallback) {
        setActivity(activity);
        setLoadCallback(loadCallback);
        initDefaults();
    }

    /**
     * Runs on every construction, so engine and container always start from these instances.
     */
    private void initDefaults() {
        this.engine = new TagEngineRegistry();
        this.container = new CompositeContainer.ContainerConfig() {
        };
    }

    public void setActivity(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the callback as given; it returns void, so unlike the builder-style setters it can't
     * be chained.
     */
    public void setLoadCallback(@NonNull LoadCallback callback) {
        this.loadCallback = callback;
    }

    public CartBuilder registerViewFactory(
            @NonNull Class<? extends Component> componentClz,
            @NonNull ViewFactory<? extends View, ? extends Component, ? extends CartViewHolder<? extends View, ? extends Component>> factory) {
        // Registers into the current componentRegistry, so a custom registry must be assigned
        // before registering factories.
        componentRegistry.register(componentClz, factory);
        return this;
    }

    public CartBuilder setDataSource(@NonNull DataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public CartBuilder setCartSource(@NonNull CartSource cartSource) {
        this.cartSource = cartSource;
        return this;
    }

    public CartBuilder setTracker(@NonNull CartTrackRecorder tracker) {
        // A null argument is ignored and the current tracker is kept, while the other setters
        // store whatever they get.
        if (tracker != null) {
            this.tracker = tracker;
        }
        return this;
    }

    public CartBuilder setContainer(@NonNull CompositeContainer.ContainerConfig container) {
        this.container = container;
        return this;
    }
}
