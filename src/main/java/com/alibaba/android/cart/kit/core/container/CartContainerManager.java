/*
 * Builds the cart's list holder by wrapping this engine in a ContainerContext, building a
 * ContainerAggregator from that context and packaging it into a ContainerHolder. createAdapter
 * hands its work to consumeFirstLaunch, and onDestroy defers to the base engine.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.annotation.NonNull;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartKitBuilder;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ContainerContext;
import app.core.Preconditions;

/**
 * Description: Cart Container Manager
 */
public class CartContainerManager extends AbsCartEngine {
    /**
     * When this static hook holds an IpChange, each method below passes its call and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public CartContainerManager(@NonNull CartKitBuilder builder) {
        super(builder);
    }

    /**
     * 创建 Container 对应的 holder
     *
     * @return the container holder
     */
    @Override
    public CartDataModel createAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartDataModel) ipChange.ipc$dispatch("E.()Lcom/alibaba/android/cart/kit/core/k;", new Object[]{this});
        }
        return consumeFirstLaunch();
    }

    /**
     * 创建 ContainerAggregator 并包装成 ContainerHolder
     *
     * @return holder instance
     */
    public ContainerHolder consumeFirstLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ContainerHolder) ipChange.ipc$dispatch("G.()Lcom/alibaba/android/cart/kit/core/container/d;", new Object[]{this});
        }

        // containerListener comes from the base engine and becomes the aggregator's
        // ContainerConfig, so it is checked here before any context or aggregator is built.
        Preconditions.checkNotNull(containerListener, "ContainerManager.IContainerConfig must not be null!");
        ContainerContext context = new ContainerContext(this);
        // Passing a null adapter makes the aggregator build its main container and its type
        // indexer from the context.
        final ContainerAggregator aggregator = new ContainerAggregator(context, null, this, containerListener);

        setLoadingView(aggregator);

        return new ContainerHolder(aggregator, this);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }
}
