package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart body's RecyclerView adapter over the components of the main container (written from
 * CartMainContainer's and ContainerAggregator's calls; the recycler twin of the kit's list
 * CartAdapter): view types and rows come from the engine's ComponentTypeRegistry.
 */
public class ContainerContext extends RecyclerView.Adapter<CartRecyclerViewHolder> {

    private final AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine;
    private final ComponentTypeRegistry indexer;
    private final List<Component> components = new ArrayList<>();

    public ContainerContext(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine) {
        this.engine = engine;
        this.indexer = engine.getService(ComponentTypeRegistry.class);
    }

    public ComponentTypeRegistry getIndexer() {
        return indexer;
    }

    public void setData(List<Component> list) {
        components.clear();
        if (list != null) {
            components.addAll(list);
        }
        if (engine.getAdapter() != null) {
            engine.getAdapter().notifyDataSetChanged();
        }
    }

    public List<Component> getData() {
        return components;
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    @Override
    public int getItemViewType(int position) {
        return indexer.getTypeId(components.get(position).getClass());
    }

    public CartRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        CartViewHolder<? extends View, ? extends Object> holder = indexer.createViewForType(viewType, engine, parent);
        if (holder == null) {
            return new CartRecyclerViewHolder(new View(engine.getActivity()));
        }
        return new CartRecyclerViewHolder(holder.createView(parent), holder);
    }

    public void bindHolder(CartRecyclerViewHolder holder, int position) {
        if (holder.getData() != null) {
            holder.getData().bind(components.get(position));
        }
    }

    @Override
    public CartRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CartRecyclerViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
