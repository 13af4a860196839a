/*
 * BaseAdapter that shows a ContainerAggregator's containers as one ListView: count, items, ids,
 * view types and views are all asked of the aggregator by absolute position. The number of view
 * types comes from the engine's ComponentTypeRegistry instead. Observers registered here are also
 * registered on each child that is itself a BaseAdapter, so change notifications from those
 * children reach the list. setData and getData go to the aggregator's main container. When the
 * ListView moves a row view to its scrap heap, the CartViewHolder kept in that view's tag is
 * unbound.
 */
package com.alibaba.android.cart.kit.core.container;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

import app.core.Preconditions;

public class ContainerListAdapterWrapper extends BaseAdapter implements AbsListView.RecyclerListener, CartDataModel {
    /**
     * Static hook; while it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * CartComponent的渲染容器, 内层主要是各个(Container)型的Adapter
     */
    private ContainerAggregator mContainerManager;

    /**
     * Used to register the aggregator as the loading view, to find the type registry, and to
     * supply the Activity for placeholder views.
     */
    public AbsCartEngine<?, ? extends CartComponent<?>> mEngine;

    /**
     * Looked up once in the constructor; it supplies getViewTypeCount.
     */
    public ComponentTypeRegistry mVHIndexer;

    /**
     * The aggregator is handed to the engine before the registry lookup, and construction requires
     * the engine to provide a ComponentTypeRegistry service, checked right after it is fetched.
     */
    public ContainerListAdapterWrapper(@NonNull ContainerAggregator containerManager, @NonNull AbsCartEngine<?, ? extends CartComponent<?>> engine) {
        mContainerManager = containerManager;
        mEngine = engine;
        //need fast access by engine
        if (null != mEngine) {
            mEngine.setLoadingView(mContainerManager);
        }
        //View Holder索引器
        mVHIndexer = mEngine.getService(ComponentTypeRegistry.class);
        Preconditions.checkNotNull(mVHIndexer, "IViewHolderIndexer must not be null, have you ever registered one?");

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        //register to inner.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerDataSetObserver.(Landroid/database/DataSetObserver;)V", new Object[]{this, observer});
            return;
        }
        // super registers the observer on this adapter first; then each child that is a
        // BaseAdapter gets it too, and other children such as BaseContainer subclasses are
        // skipped. Only children present at this moment are reached.
        super.registerDataSetObserver(observer);
        if (mContainerManager != null) {
            List<Object> children = mContainerManager.getItems();
            if (children != null && children.size() > 0) {
                for (Object object : children) {
                    if (object != null && object instanceof BaseAdapter) {
                        ((BaseAdapter) object).registerDataSetObserver(observer);
                    }
                }
            }
        }

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterDataSetObserver.(Landroid/database/DataSetObserver;)V", new Object[]{this, observer});
            return;
        }

        // Walks the aggregator's current children, so a child added after registration is not
        // touched here.
        super.unregisterDataSetObserver(observer);
        if (mContainerManager != null) {
            List<Object> children = mContainerManager.getItems();
            if (children != null && children.size() > 0) {
                for (Object object : children) {
                    if (object != null && object instanceof BaseAdapter) {
                        ((BaseAdapter) object).unregisterDataSetObserver(observer);
                    }
                }
            }
        }
    }

    @Override
    public void setData(List<Component> componentList) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, componentList});
            return;
        }
        // Data goes only to the main container; with no aggregator or no main container the list
        // is ignored.
        if (mContainerManager != null && mContainerManager.getMainContainer() != null) {
            CartMainContainer cartMainContainer = mContainerManager.getMainContainer();
            if (cartMainContainer != null) {
                cartMainContainer.setData(componentList);
            }
        }
    }

    public List<Component> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<Component>) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        // Returns null when there is no aggregator or no main container to read from.
        if (mContainerManager != null && mContainerManager.getMainContainer() != null) {
            CartMainContainer cartMainContainer = mContainerManager.getMainContainer();
            if (cartMainContainer != null) {
                return cartMainContainer.getData();
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(pos)});
        }

        // The position is the absolute list position; the aggregator resolves which container
        // answers it.
        if (mContainerManager != null) {
            return mContainerManager.getItem(pos);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int pos) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(pos)})).longValue();
        }

        if (mContainerManager != null) {
            return mContainerManager.getItemId(pos);
        }
        // Without an aggregator the position is used as the id.
        return pos;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // An absent aggregator yields an empty list.
        if (mContainerManager != null) {
            return mContainerManager.getItemCount();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        if (mContainerManager != null) {
            return mContainerManager.getItemViewType(position);
        }
        // Gives -1 when there is no aggregator; every other value comes from the aggregator.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
        }
        // A ListView expects every getItemViewType value to lie in the range from 0 to this count
        // minus one, so the count comes from the same registry that issues the types; without one
        // it falls back to a single type.
        if (mVHIndexer != null) {
            return mVHIndexer.getTypeCount();
        }
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }

        // The aggregator may return null, as CartMainContainer does in RecyclerView mode.
        if (mContainerManager != null) {
            convertView = mContainerManager.getView(position, convertView, parent);
        }

        // A null row is replaced with an empty View from the engine's Activity, so the ListView
        // gets a view whenever an engine is present.
        if (convertView == null && mEngine != null)
            convertView = new View(mEngine.getActivity());
        return convertView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMovedToScrapHeap.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Only views that carry a holder under R.id.ACK_VIEWHOLDER are unbound; views without that
        // tag are left as they are when recycled.
        if (view != null && view.getTag(R.id.ACK_VIEWHOLDER) != null) {
            CartViewHolder viewHolder = (CartViewHolder) view.getTag(R.id.ACK_VIEWHOLDER);
            if (viewHolder != null) viewHolder.unbind();
        }
    }
}
