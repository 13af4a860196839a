package com.alibaba.android.cart.kit.core.container;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

import app.media.CartRecyclerViewHolder;

/**
 * The cart body's adapter (short name {@code container.d}, written from CartContainerManager's and
 * CartFragment's calls): the RecyclerView adapter over a ContainerAggregator, whose main container
 * takes the engine's components, as ContainerListAdapterWrapper is for a list.
 */
public class ContainerHolder extends RecyclerView.Adapter<CartRecyclerViewHolder> implements CartDataModel {

    private final ContainerAggregator aggregator;
    public AbsCartEngine<?, ? extends CartComponent<?>> engine;

    public ContainerHolder(ContainerAggregator aggregator, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
        this.aggregator = aggregator;
        this.engine = engine;
    }

    @Override
    public void setData(List<Component> components) {
        if (aggregator.getMainContainer() != null) {
            aggregator.getMainContainer().setData(components);
        }
    }

    @Override
    public int getItemCount() {
        return aggregator.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return aggregator.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return aggregator.getItemId(position);
    }

    @Override
    public CartRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return aggregator.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CartRecyclerViewHolder holder, int position) {
        aggregator.bindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        aggregator.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        aggregator.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(CartRecyclerViewHolder holder) {
        aggregator.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(CartRecyclerViewHolder holder) {
        aggregator.onViewDetachedFromWindow(holder);
    }
}
