/*
 * Joins an ordered list of containers into one flat item list for a RecyclerView-style adapter.
 * locateItem maps each absolute position to the container that owns it and a local index, and the
 * item, view type, id, view and binding calls are forwarded to that container; disabled containers
 * add no positions. Setup runs in order: the constructor, then initContainers with the main
 * container first, then setManager, which hands the engine to every container and subscribes to
 * lifecycle events on its EventBus. Lifecycle events come back through eventListener, and
 * onDestroy releases every container and drops the shared state.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.ComponentTypeRegistry;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.list.CartAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.media.CartEvents;
import app.media.ContainerContext;
import app.media.CartRecyclerViewHolder;
import app.core.Preconditions;

/**
 * Description:  Container 聚合器
 * 按顺序聚合所有Container的一个类
 */
public class ContainerAggregator {
    /**
     * When this static hook holds an IpChange, each method below passes its call and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Must be non-null; the constructor checks it before building anything else.
     */
    public ContainerConfig config;
    /**
     * 主Container {@link CartMainContainer}
     */
    public CartMainContainer mainContainer;

    /**
     * Container顺序存储集合
     */
    public LinkedList<NamedContainer> containers;

    /**
     * 以key-value的方式存储的集合
     */
    public Map<String, List> containerMap;

    /**
     * Engine handed to every container through setEngine and the source of the EventBus; it is
     * null after onDestroy.
     */
    public AbsCartEngine<?, ? extends CartComponent<?>> manager;

    /**
     * Taken from whichever context or adapter the main container was built from, and used as the
     * second stage of createViewHolder.
     */
    public ComponentTypeRegistry indexer;

    public ContainerAggregator(ContainerContext containerContext, CartAdapter adapter, AbsCartEngine<?, ? extends CartComponent<?>> manager, @NonNull ContainerConfig config) {
        this.config = config;
        Preconditions.checkNotNull(this.config, "IContainerConfig must not be null!");
        // The context wins when both a context and an adapter are passed; with neither,
        // mainContainer and indexer stay null and the container list starts empty.
        if (containerContext != null) {
            mainContainer = new CartMainContainer(containerContext);
            indexer = containerContext.getIndexer();
        } else if (adapter != null) {
            mainContainer = new CartMainContainer(adapter);
            indexer = adapter.getVHIndexer();
        }
        // This runs after initContainers, so the main container gets setEngine here along with
        // the event registration.
        initContainers();
        setManager(manager);
    }

    /**
     * Reuses the list and empties it, so a repeated call leaves only the main container, keyed
     * Main_Container both on the container itself and on its NamedContainer entry.
     */
    private void initContainers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        if (containers == null) {
            containers = new LinkedList<>();
        }
        containers.clear();
        if (mainContainer != null) {
            mainContainer.setKey("Main_Container");
            containers.add(new NamedContainer("Main_Container", mainContainer));
        }
        if (containerMap == null) {
            containerMap = new HashMap<>();
        }
    }

    /**
     * Subscribes the single eventListener to the six lifecycle event ids; nothing happens without
     * a manager or when the manager offers no EventBus service.
     */
    public void registerEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (manager != null) {
            EventBus eventBus = manager.getService(EventBus.class);
            if (eventBus != null) {
                eventBus.register(CartEvents.EVENT_ON_CREATE, eventListener);
                eventBus.register(CartEvents.EVENT_ON_START, eventListener);
                eventBus.register(CartEvents.EVENT_ON_RESUME, eventListener);
                eventBus.register(CartEvents.EVENT_ON_PAUSE, eventListener);
                eventBus.register(CartEvents.EVENT_ON_STOP, eventListener);
                eventBus.register(CartEvents.EVENT_ON_DESTROY, eventListener);
            }
        }
    }

    public void setManager(AbsCartEngine<?, ? extends CartComponent<?>> manager) {
        IpChange ipChange = $ipChange;
        // isFirstManager stays true only when no manager was held before, so events are registered
        // again on every change from null to a non-null manager, including after onDestroy;
        // passing null just clears the field and skips both setEngine and registration.
        boolean isFirstManager = true;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)V", new Object[]{this, manager});
            return;
        }
        if (this.manager != null) {
            isFirstManager = false;
        }
        this.manager = manager;
        if (this.manager == null) {
            return;
        }
        // Every non-null container, the main one included, receives the new engine, so replacing
        // the manager points all of them at it.
        if (containers != null && containers.size() > 0) {
            for (NamedContainer namedContainer : containers) {
                if (!(namedContainer == null || namedContainer.container == null)) {
                    namedContainer.container.setEngine(manager);
                }
            }
        }
        if (isFirstManager) {
            registerEvents();
        }
    }

    public CartMainContainer getMainContainer() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (CartMainContainer) ipChange.ipc$dispatch("b.()Lcom/alibaba/android/cart/kit/core/container/CartMainContainer;", new Object[]{this}) : mainContainer;
    }

    /**
     * Collects each container's adapter in list order and skips null containers and null adapters.
     */
    public List<Object> getItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this});
        }
        List<Object> arrayList = new ArrayList<>();
        if (containers != null && containers.size() > 0) {
            for (NamedContainer nameContainer : containers) {
                if (!(nameContainer == null || nameContainer.container == null)) {
                    Object adapter = nameContainer.container.getAdapter();
                    if (adapter != null) {
                        arrayList.add(adapter);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Walks the containers in order, with temp as the first absolute position of the current
     * container and totalCount as one past its last. With counts 3 (enabled), 2 (disabled) and 4
     * (enabled), position 5 misses the first range [0,3), the disabled container adds 0, and the
     * third covers [3,7), giving local 2 and global 5. Empty or disabled containers are never
     * returned, and negative or too large positions give null.
     */
    public com.alibaba.android.cart.kit.core.container.ContainerAggregator.ItemPosition locateItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ItemPosition) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/android/cart/kit/core/container/b$a;", new Object[]{this, new Integer(position)});
        }
        if (containers != null && containers.size() > 0) {
            int totalCount = 0;
            int temp = 0;
            int size = containers.size();
            for (int i = 0; i < size; i++) {
                NamedContainer col = containers.get(i);
                if (col != null && col.container != null && col.container.getItemCount() > 0) {
                    int count = col.container.isEnabled() ? col.container.getItemCount() : 0;
                    totalCount += count;
                    if (position < totalCount && position >= temp) {
                        return new ItemPosition(col.container, position - temp, position);
                    }
                    temp += count;
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 for a position that no container owns.
     */
    public int getItemViewType(int absPos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(I)I", new Object[]{this, new Integer(absPos)})).intValue();
        }
        ItemPosition itemPosition = locateItem(absPos);
        return (itemPosition == null || itemPosition.container == null) ? -1 : itemPosition.container.getItemViewType(itemPosition.localPosition, itemPosition.globalPosition);
    }

    /**
     * Returns null for a position that no container owns.
     */
    public Object getItem(int absPos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("c.(I)Ljava/lang/Object;", new Object[]{this, new Integer(absPos)});
        }
        ItemPosition itemPosition = locateItem(absPos);
        return (itemPosition == null || itemPosition.container == null) ? null : itemPosition.container.getItem(itemPosition.localPosition, itemPosition.globalPosition);
    }

    /**
     * Returns 0 for a position that no container owns.
     */
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        ItemPosition itemPosition = locateItem(position);
        return (itemPosition == null || itemPosition.container == null) ? 0 : itemPosition.container.getItemId(itemPosition.localPosition, itemPosition.globalPosition);
    }

    /**
     * Sums the same counts locateItem walks, so every position below this total maps to a
     * container; in the 3, 2 (disabled), 4 example the total is 7. Returns 0 once onDestroy has
     * dropped the list.
     */
    public int getItemCount() {
        int size = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        if (containers != null && containers.size() > 0) {
            int len = containers.size();
            for (int i = 0; i < len; i++) {
                NamedContainer col = containers.get(i);
                if (!(col == null || col.container == null || col.container.getItemCount() <= 0)) {
                    size += col.container.isEnabled() ? col.container.getItemCount() : 0;
                }
            }
        }
        return size;
    }

    /**
     * Returns null instead of a view when no container owns the position.
     */
    public View getView(int absPos, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(absPos), convertView, parent});
        }
        ItemPosition itemPosition = locateItem(absPos);
        if (itemPosition == null || itemPosition.container == null) {
            return null;
        }
        return itemPosition.container.getView(itemPosition.localPosition, convertView, parent, itemPosition.globalPosition);
    }

    public CartRecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        CartRecyclerViewHolder rvh;
        if (ipChange instanceof IpChange) {
            return (CartRecyclerViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/aga;", new Object[]{this, parent, new Integer(viewType)});
        }
        CartRecyclerViewHolder holder = null;

        //1.try to create the view holder from the containers
        if (containers != null && containers.size() > 0) {
            // The first container in list order that claims the view type and returns a holder
            // wins, so earlier containers shadow later ones for a type they share.
            for (NamedContainer col : containers) {
                if (col != null && col.container != null && col.container.hasViewType(viewType)) {
                    rvh = col.container.createViewHolder(parent, viewType);

                    if (rvh != null) {
                        return rvh;
                    }
                }
            }
        }

        //2.try to create the view holder from the type indexer
        if (indexer != null && indexer.getTypeClass(viewType) != null) {
            CartViewHolder<?, ?> viewHolder = indexer.createViewForType(viewType, manager, parent);
            if (viewHolder != null) {
                holder = new CartRecyclerViewHolder(viewHolder.createView(parent), viewHolder);
            }
        }

        //3. fall back to an empty, hidden view
        if (holder == null) {
            // A GONE view of the manager's activity (or the parent's context without a manager)
            // is used so an unknown type still yields a holder that takes no space.
            View itemView = new View(manager != null ? manager.getActivity() : parent.getContext());
            itemView.setVisibility(View.GONE);
            holder = new CartRecyclerViewHolder(itemView);
        }

        return holder;
    }

    /**
     * A position that no container owns is left unbound, so the holder keeps whatever content it
     * had.
     */
    public void bindViewHolder(CartRecyclerViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aga;I)V", new Object[]{this, viewHolder, new Integer(position)});
            return;
        }
        ItemPosition itemPosition = locateItem(position);
        if (itemPosition != null && itemPosition.container != null) {
            itemPosition.container.bindViewHolder(viewHolder, itemPosition.localPosition, itemPosition.globalPosition);
        }
    }

    /**
     * Forwarded in list order to every non-null container, enabled or not.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
        } else if (containers != null && containers.size() > 0) {
            for (NamedContainer namedContainer : containers) {
                if (!(namedContainer == null || namedContainer.container == null)) {
                    namedContainer.container.onAttachedToRecyclerView(recyclerView);
                }
            }
        }
    }

    /**
     * Forwarded in list order to every non-null container, enabled or not.
     */
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
        } else if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
                if (!(c == null || c.container == null)) {
                    c.container.onDetachedFromRecyclerView(recyclerView);
                }
            }
        }
    }

    /**
     * Every non-null container sees every attached holder, not only the container that created it.
     */
    public void onViewAttachedToWindow(CartRecyclerViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
                if (!(c == null || c.container == null)) {
                    c.container.onViewAttachedToWindow(holder);
                }
            }
        }
    }

    /**
     * Every non-null container sees every detached holder, not only the container that created it.
     */
    public void onViewDetachedFromWindow(CartRecyclerViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/aga;)V", new Object[]{this, holder});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
                if (!(c == null || c.container == null)) {
                    c.container.onViewDetachedFromWindow(holder);
                }
            }
        }
    }

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
            }
        }
    }

    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
            }
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
            }
        }
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
            }
        }
    }

    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        if (containers != null && containers.size() > 0) {
            for (NamedContainer c : containers) {
            }
        }
    }

    /**
     * Releases each container before dropping the list; afterwards getItemCount returns 0 and
     * locateItem returns null for any position.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        mainContainer = null;
        // With manager cleared, a later setManager counts as the first one and registers the
        // events again.
        manager = null;
        if (containerMap != null) {
            containerMap.clear();
            containerMap = null;
        }
        if (containers != null) {
            for (NamedContainer namedContainer : containers) {
                if (!(namedContainer == null || namedContainer.container == null)) {
                    namedContainer.container.release();
                }
            }
            containers.clear();
            containers = null;
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor's setManager registers it. A null event or an unknown id yields
     * FAILURE; each of the six lifecycle ids runs the matching method and yields SUCCESS.
     */
    private CartEventHandler eventListener = new CartEventHandler() {
        @Override
        public EventResult onProcess(CartEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
            }
            EventResult result = EventResult.FAILURE;
            if (event == null) {
                return result;
            }
            int medthod = event.getEventId();
            if (medthod == CartEvents.EVENT_ON_CREATE) {
                onCreate();
                result = EventResult.SUCCESS;
            } else if (medthod == CartEvents.EVENT_ON_START) {
                onStart();
                result = EventResult.SUCCESS;
            } else if (medthod == CartEvents.EVENT_ON_RESUME) {
                onResume();
                result = EventResult.SUCCESS;
            } else if (medthod == CartEvents.EVENT_ON_PAUSE) {
                onPause();
                result = EventResult.SUCCESS;
            } else if (medthod == CartEvents.EVENT_ON_STOP) {
                onStop();
                result = EventResult.SUCCESS;
            } else if (medthod == CartEvents.EVENT_ON_DESTROY) {
                // The destroy event tears this aggregator down from inside its own listener.
                onDestroy();
                result = EventResult.SUCCESS;
            }
            return result;
        }
    };


    /**
     * Inner class; localPosition is the index inside container, and globalPosition is the absolute
     * position that was passed to locateItem.
     */
    public class ItemPosition {
        public com.alibaba.android.cart.kit.core.container.BaseContainer container;
        public int globalPosition;
        public int localPosition;

        /**
         * The argument order is container, local, global, matching the call in locateItem.
         */
        public ItemPosition(BaseContainer container, int l, int g) {
            this.container = container;
            this.localPosition = l;
            this.globalPosition = g;
        }
    }

    /**
     * Has no methods; the aggregator only requires a non-null instance.
     */
    public interface ContainerConfig { }

}
