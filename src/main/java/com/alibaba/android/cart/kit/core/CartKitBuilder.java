/*
 * Gathers the collaborators a cart kit is assembled from: activity, config, renderer and view
 * holder registries, container config, delegate, tracker, type resolver and intent parser. Both
 * constructors install the same defaults, so a caller only overrides what it needs through
 * chainable setters that return the builder. registerComponent passes straight through to whatever
 * component creator is set at that moment. Fields are public and mutable. delegate is left null,
 * and in the no-argument form activity and config are also null until assigned.
 */
package com.alibaba.android.cart.kit.core;

import android.app.Activity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import app.media.ActionConverter;
import app.media.ComponentCreator2;
import app.media.DefaultActionConverter;
import app.media.DefaultRendererRegistry;
import app.media.DefaultViewHolderRegistry;
import app.media.RendererRegistryApi;
import app.media.SubscriberRegistry;
import app.media.SubscriberRegistryApi;

import com.alibaba.android.cart.kit.core.container.ContainerAggregator;
import com.alibaba.android.cart.kit.track.TrackListeners;

public class CartKitBuilder {
    public static transient volatile IpChange $ipChange;
    public Activity activity;
    public CartKitConfig config;
    public RendererRegistryApi renderer;
    public ComponentCreator2 componentCreator;
    public SubscriberRegistryApi layoutProvider;
    public ViewHolderFactoryRegistry holderRegistry;
    public ContainerAggregator.ContainerConfig container;
    public CartKitDelegate delegate;
    public TrackListeners tracker;
    public ActionConverter typeResolver;
    public CartFromParser intentParser;

    public CartKitBuilder() {
        // The two constructors repeat the same default set, so a new default must be added to
        // both. initDefaults then adds the renderer and an empty container config.
        componentCreator = new DefaultViewHolderRegistry();
        layoutProvider = new SubscriberRegistry();
        typeResolver = new DefaultActionConverter();
        intentParser = new CartFromParser.DefaultCartFromParser();
        holderRegistry = new ViewHolderFactoryRegistry.DefaultViewHolderFactoryRegistry();
        tracker = new TrackListeners();
        initDefaults();
    }

    public CartKitBuilder(Activity activity, CartKitConfig config) {
        componentCreator = new DefaultViewHolderRegistry();
        layoutProvider = new SubscriberRegistry();
        typeResolver = new DefaultActionConverter();
        intentParser = new CartFromParser.DefaultCartFromParser();
        holderRegistry = new ViewHolderFactoryRegistry.DefaultViewHolderFactoryRegistry();
        tracker = new TrackListeners();
        // These go through the setters rather than direct assignment, so a patch hook on either
        // setter also applies during construction.
        setActivity(activity);
        setConfig(config);
        initDefaults();
    }

    private void initDefaults() {
        // With a patch object in $ipChange, the call goes to it and neither the renderer nor the
        // container default below is set here.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        renderer = new DefaultRendererRegistry();
        // An anonymous subclass with no overridden members, so every container setting comes from
        // the ContainerConfig type itself.
        container = new ContainerAggregator.ContainerConfig() {
        };
    }

    public void setActivity(Activity activity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        this.activity = activity;
    }

    public void setConfig(CartKitConfig config) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/o;)V", new Object[]{this, config});
            return;
        }
        this.config = config;
    }

    public CartKitBuilder registerComponent(Class<? extends Component> compClass, ViewFactory<? extends View, ? extends Component, ? extends CartViewHolder<? extends View, ? extends Component>> viewFactory) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (CartKitBuilder) $ipChange.ipc$dispatch("a.(Ljava/lang/Class;Lcom/alibaba/android/cart/kit/core/v;)Lcom/alibaba/android/cart/kit/core/i;", new Object[]{this, compClass, viewFactory});
        }
        // Registration goes to the current componentCreator. If that public field is replaced
        // later, classes registered earlier stay with the old creator.
        componentCreator.registerViewHolder(compClass, viewFactory);
        return this;
    }

    /**
     * 设置类型提取
     *
     * @return this to make call chain
     */
    public CartKitBuilder setTypeResolver(ActionConverter promoTypeResolver) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (CartKitBuilder) $ipChange.ipc$dispatch("a.(Ltb/agx;)Lcom/alibaba/android/cart/kit/core/i;", new Object[]{this, promoTypeResolver});
        }
        // Unlike setTracker, null is stored as given, which removes the default converter.
        this.typeResolver = promoTypeResolver;
        return this;
    }

    /**
     * 设置CartFrom解析
     *
     * @return this to make call chain
     */
    public CartKitBuilder setIntentParser(CartFromParser intentParser) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (CartKitBuilder) $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/m;)Lcom/alibaba/android/cart/kit/core/i;", new Object[]{this, intentParser});
        }
        // Null is stored as given here too, replacing the default parser.
        this.intentParser = intentParser;
        return this;
    }

    /**
     * 设置tracker，传null时保留原来的
     *
     * @return this to make call chain
     */
    public CartKitBuilder setTracker(TrackListeners tracker) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (CartKitBuilder) $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/track/c;)Lcom/alibaba/android/cart/kit/core/i;", new Object[]{this, tracker});
        }
        if (tracker != null) {
            this.tracker = tracker;
        }
        return this;
    }

    /**
     * sets the container config
     */
    public CartKitBuilder setContainer(ContainerAggregator.ContainerConfig config) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (CartKitBuilder) $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/container/b$b;)Lcom/alibaba/android/cart/kit/core/i;", new Object[]{this, config});
        }
        // No null check: passing null clears the container config that initDefaults installed.
        this.container = config;

        return this;
    }
}
