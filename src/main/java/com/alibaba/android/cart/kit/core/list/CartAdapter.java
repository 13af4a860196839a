/*
 * Feeds a list view from a list of cart Components. Each component's class maps to a view type and
 * a view holder through the ComponentTypeRegistry taken from the engine. setData replaces the
 * backing list and asks the engine's adapter to refresh. getView then creates or reuses rows,
 * storing each holder in the row tag under R.id.ACK_VIEWHOLDER so recycled rows can be rebound and
 * scrapped rows unbound. The registry must be registered on the engine before construction.
 */
package com.alibaba.android.cart.kit.core.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

import app.core.Preconditions;

/**
 * 列表数据源，用于 {android.widget.ListView} 等绑定
 *
 */
public class CartAdapter extends BaseAdapter implements AbsListView.RecyclerListener, CartDataModel {

    public AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> mEngine;
    public ComponentTypeRegistry mVHIndexer;
    /**
     * Backing list owned by the adapter: setData copies into it instead of keeping the caller's
     * list, and getData returns this same live list.
     */
    public List<Component> mComponents;

    public CartAdapter(@NonNull AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine) {
        mComponents = new ArrayList<>();
        mEngine = engine;
        mVHIndexer = mEngine.getService(ComponentTypeRegistry.class);
        // Fails at construction, because getItemViewType, getViewTypeCount and getView all use the
        // registry without null checks.
        Preconditions.checkNotNull(mVHIndexer, "IViewHolderIndexer must not be null, have you ever registered one?");
    }

    public ComponentTypeRegistry getVHIndexer() {
        return mVHIndexer;
    }

    @Override
    public void setData(List<Component> components) {
        // Null or empty input leaves the list empty, so getCount returns 0.
        mComponents.clear();
        if (components != null && components.size() > 0) {
            mComponents.addAll(components);
        }

        // The refresh goes to whatever adapter the engine reports, which need not be this
        // instance.
        if (mEngine != null && mEngine.getAdapter() != null) {
            CartDataModel adapter = mEngine.getAdapter();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public List<Component> getData() {
        return mComponents;
    }

    @Override
    public Object getItem(int position) {
        return mComponents.get(position);
    }

    @Override
    public int getCount() {
        if (mComponents != null) {
            return mComponents.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type id depends only on the component's runtime class, so components of the same
        // class share a view type and can reuse each other's rows.
        return mVHIndexer.getTypeId(mComponents.get(position).getClass());
    }

    @Override
    public int getViewTypeCount() {
        return mVHIndexer.getTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = mVHIndexer.createViewForType(getItemViewType(position), mEngine, parent);
            if (viewHolder != null) {
                convertView = viewHolder.createView(parent);
                convertView.setTag(R.id.ACK_VIEWHOLDER, viewHolder);
            } else {
                // With no holder for this type, a blank untagged View is returned. If the list
                // reuses it, the holder stays null and the row stays blank.
                convertView = new View(mEngine.getActivity());
            }
        } else {
            if (convertView.getTag(R.id.ACK_VIEWHOLDER) != null) {
                viewHolder = (CartViewHolder) convertView.getTag(R.id.ACK_VIEWHOLDER);
            }
        }

        if (viewHolder != null) {
            viewHolder.bind(mComponents.get(position));
            convertView = viewHolder.getView();
        }

        return convertView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        CartViewHolder viewHolder = (CartViewHolder) view.getTag(R.id.ACK_VIEWHOLDER);
        if (viewHolder != null) {
            // Releases the component binding when the list recycles a row; blank rows have no tag
            // and are skipped.
            viewHolder.unbind();
        }
    }
}
