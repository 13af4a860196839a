/*
 * Flattens a list of named child containers into one positional list for a cart adapter, so
 * counts, item types, ids, views and view holders are all answered by mapping a global position to
 * one container and its local index. The constructor builds the main container from a host
 * context, or else from an adapter, then seeds the list with it and hands the engine to every
 * container. Setting the first non-null engine registers a listener for the engine's lifecycle
 * events, and a destroy event releases every container and nulls the shared state.
 */
package com.alibaba.android.cart.kit.core.container;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewTypeRegistry;
import com.alibaba.android.cart.kit.core.list.CartAdapter;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.CartEventIds;
import app.core.CartViewHolder2;
import app.core.ContainerContext;
import app.core.Preconditions3;

/**
 * Aggregates child containers in list order; a container's position range starts where the
 * previous enabled, non-empty container's range ends.
 */
public class CompositeContainer {
    public interface ContainerConfig {
    }


    //container mangaer
    public AbsCartEngine<?, ? extends ViewBinder<?>> manager;

    /**
     * View-type registry taken from the host or adapter; createViewHolder falls back to it when no
     * child container builds a holder.
     */
    public ViewTypeRegistry vhIndexer;

    //main container
    public CartMainContainer mainContainer;

    public ContainerConfig config;

    /**
     * Ordered child containers; their order decides global positions, and it is null after
     * onDestroy.
     */
    public LinkedList<NamedContainer> containers;

    /**
     * Created once by initContainers and dropped by onDestroy.
     */
    public Map<String, List> dataCache;

    public CompositeContainer(ContainerContext host, CartAdapter adapter, AbsCartEngine<?, ? extends ViewBinder<?>> manager, @NonNull ContainerConfig config) {

        this.config = config;

        Preconditions3.checkNotNull(config, "IContainerConfig must not be null!");

        // The host wins over the adapter; if both are null, mainContainer stays null and the
        // container list starts empty.
        if (null != host) {
            mainContainer = new CartMainContainer(host);
            vhIndexer = host.getViewTypeRegistry();
        } else if (null != adapter) {
            mainContainer = new CartMainContainer(adapter);
            vhIndexer = adapter.getVHIndexer();
        }

        // Must run before setManager so that the main container is already in the list when the
        // engine is pushed to each container.
        initContainers();

        setManager(manager);
    }


    private void initContainers() {
        if (null == containers) {
            containers = new LinkedList<NamedContainer>();
        }

        // Clearing makes a repeated call rebuild the list with just the main container instead of
        // adding a duplicate.
        containers.clear();

        if (null != mainContainer) {
            mainContainer.setName("Main_Container");

            containers.add(new NamedContainer("Main_Container", mainContainer));
        }

        if (null == dataCache) {
            dataCache = new HashMap<>();
        }
    }


    /**
     * eventListener is a field initializer, so it is set before any constructor body runs and is
     * non-null here even during construction.
     */
    public void registerEvents() {
        if (null != manager) {
            final EventCenter eventSourceHandler = manager.getService(EventCenter.class);

            if (null != eventSourceHandler) {
                eventSourceHandler.register(CartEventIds.EVENT_ON_CREATE, eventListener);
                eventSourceHandler.register(CartEventIds.EVENT_ON_START, eventListener);
                eventSourceHandler.register(CartEventIds.EVENT_ON_RESUME, eventListener);
                eventSourceHandler.register(CartEventIds.EVENT_ON_PAUSE, eventListener);
                eventSourceHandler.register(CartEventIds.EVENT_ON_STOP, eventListener);
                eventSourceHandler.register(CartEventIds.EVENT_ON_DESTROY, eventListener);
            }
        }
    }

    public void setManager(AbsCartEngine<?, ? extends ViewBinder<?>> manager) {

        // True only when no engine was held before, so events are registered on the first non-null
        // engine and not again on a later replacement.
        boolean isManagerSet = (null == this.manager);

        this.manager = manager;

        if (null != this.manager) {

            if (null != containers && containers.size() > 0) {
                for (NamedContainer container : containers) {
                    if (null != container && null != container.container) {
                        container.container.setEngine(this.manager);
                    }
                }
            }

            if (isManagerSet)
                registerEvents();
        }
    }


    public CartMainContainer getMainContainer() {
        return mainContainer;
    }

    /**
     * Returns each container's adapter in list order, skipping null containers and null adapters,
     * or an empty list when there are no containers.
     */
    public List<Object> getItems() {
        final List<Object> items = new ArrayList<Object>();

        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    final Object adapter = container.container.getAdapter();

                    if (null != adapter) {
                        items.add(adapter);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Pairs the owning container with the index inside it (localIndex) and the original adapter
     * position (globalIndex).
     */
    public class ItemLocation {
        public BaseContainer2 container;
        public int localIndex;
        public int globalIndex;

        public ItemLocation(BaseContainer2 container, int localIndex, int globalIndex) {
            this.container = container;
            this.localIndex = localIndex;
            this.globalIndex = globalIndex;
        }
    }

    /**
     * Walks containers while keeping the running start (nPos) and end (targetPosition) of each
     * range; a disabled container adds zero and an empty one is skipped. Example: counts 3
     * enabled, 2 disabled, 4 enabled and position 4 give ranges 0-2, none and 3-6, so the result
     * is the third container with local index 1. Negative or out-of-range positions return null.
     */
    public ItemLocation locateItem(int position) {
        if (null != containers && containers.size() > 0) {
            final int size = containers.size();

            int targetPosition = 0;

            int nPos = 0;
            for (int i = 0; i < size; ++i) {
                NamedContainer container = containers.get(i);

                if (null != container && null != container.container && container.container.getCount() > 0) {
                    int count = container.container.isEnabled() ? container.container.getCount() : 0;

                    targetPosition += count;

                    if (position < targetPosition && position >= nPos) {
                        return new ItemLocation(container.container, position - nPos, position);
                    }

                    nPos += count;
                }
            }
        }

        return null;
    }


    /**
     * Returns -1 when the position maps to no container.
     */
    public int getItemType(int index) {
        final ItemLocation location = locateItem(index);
        return (null != location && null != location.container) ? location.container.getItemViewType(location.localIndex, location.globalIndex) : -1;
    }

    public Object getItem(int index) {
        final ItemLocation location = locateItem(index);
        return (null != location && null != location.container) ? location.container.getItem(location.localIndex, location.globalIndex) : null;
    }

    public long getItemId(int index) {
        final ItemLocation location = locateItem(index);
        return (null != location && null != location.container) ? location.container.getItemId(location.localIndex, location.globalIndex) : 0;
    }

    /**
     * Uses the same enabled and non-empty rules as locateItem; the two must stay in step or
     * positions past the counted total will resolve to null.
     */
    public int getItemCount() {
        int size = 0;

        if (null != containers && containers.size() > 0) {
            final int ctSize = containers.size();
            for (int i = 0; i < ctSize; ++i) {
                NamedContainer container = containers.get(i);

                size = (null != container && null != container.container && container.container.getCount() > 0) ? (size + (container.container.isEnabled() ? container.container.getCount() : 0)) : size;
            }
        }

        return size;
    }

    public View getView(int index, View view, ViewGroup parent) {
        final ItemLocation location = locateItem(index);
        return (null != location && null != location.container) ? location.container.getView(location.localIndex, view, parent, location.globalIndex) : null;
    }

    /**
     * Asks containers in order and stops at the first that declares the type and returns a holder;
     * the registry is tried next.
     */
    public CartViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
        CartViewHolder2 holder = null;

        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container && container.container.hasViewType(viewType)) {
                    holder = container.container.onCreateViewHolder(parent, viewType);

                    if (null != holder) {
                        break;
                    }
                }
            }
        }

        if (null == holder && null != vhIndexer && vhIndexer.getTypeClass(viewType) != null) {
            final CartViewHolder create__ = vhIndexer.createView(viewType, manager, parent);
            if (null != create__) {
                // Wraps the registry's holder so the adapter gets a CartViewHolder2 built from the
                // view it creates for this parent.
                holder = new CartViewHolder2(create__.createView(parent), create__);
            }
        }

        // Uses the manager's Activity, or the parent's context once onDestroy has set manager to null.
        if (null == holder) {
            // A hidden placeholder view keeps the adapter from ever receiving a null holder for an
            // unknown type.
            View view = new View(null != manager ? manager.getActivity() : parent.getContext());
            view.setVisibility(View.GONE);

            holder = new CartViewHolder2(view);
        }

        return holder;
    }

    /**
     * Positions that map to no container are left unbound.
     */
    public void bindViewHolder(CartViewHolder2 holder, int index) {

        final ItemLocation location = locateItem(index);

        if (null != location && null != location.container) {
            location.container.onBindViewHolder(holder, location.localIndex, location.globalIndex);
        }
    }


    public void attachRecyclerView(RecyclerView recyclerView) {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    container.container.onAttachedToRecyclerView(recyclerView);
                }
            }
        }
    }

    public void detachRecyclerView(RecyclerView recyclerView) {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    container.container.onDetachedFromRecyclerView(recyclerView);
                }
            }
        }
    }

    public void onViewAttached(CartViewHolder2 holder) {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    container.container.onViewAttachedToWindow(holder);
                }
            }
        }
    }

    public void onViewDetached(CartViewHolder2 holder) {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    container.container.onViewDetachedFromWindow(holder);
                }
            }
        }
    }

    public void onCreate() {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
            }
        }
    }

    public void onStart() {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
            }
        }
    }

    public void onResume() {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
            }
        }
    }

    public void onPause() {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
            }
        }
    }

    public void onStop() {
        if (null != containers && containers.size() > 0) {
            for (NamedContainer container : containers) {
            }
        }
    }

    /**
     * After this, containers and manager are null, so counts return 0 and lookups return null or
     * -1.
     */
    public void onDestroy() {
        mainContainer = null;
        manager = null;

        if (null != dataCache) {
            dataCache.clear();
            dataCache = null;
        }

        if (null != containers) {
            for (NamedContainer container : containers) {
                if (null != container && null != container.container) {
                    // Each container is released before the list is cleared, while the references
                    // are still reachable.
                    container.container.release();
                }
            }

            containers.clear();
            containers = null;
        }
    }

    /**
     * Routes each lifecycle event id to the matching method and returns SUCCESS; a null event or
     * any other id returns FAILURE.
     */
    private BaseCartEventHandler eventListener = new BaseCartEventHandler() {

        @Override
        public EventResult processEvent(CartEvent event) {
            if (null != event) {
                final int type = event.getEventId();
                if (type == CartEventIds.EVENT_ON_CREATE) {
                    CompositeContainer.this.onCreate();

                    return EventResult.SUCCESS;
                } else if (type == CartEventIds.EVENT_ON_START) {
                    CompositeContainer.this.onStart();

                    return EventResult.SUCCESS;

                } else if (type == CartEventIds.EVENT_ON_RESUME) {
                    CompositeContainer.this.onResume();

                    return EventResult.SUCCESS;

                } else if (type == CartEventIds.EVENT_ON_PAUSE) {
                    CompositeContainer.this.onPause();

                    return EventResult.SUCCESS;

                } else if (type == CartEventIds.EVENT_ON_STOP) {
                    CompositeContainer.this.onStop();

                    return EventResult.SUCCESS;

                } else if (type == CartEventIds.EVENT_ON_DESTROY) {
                    CompositeContainer.this.onDestroy();

                    return EventResult.SUCCESS;
                }
            }

            return EventResult.FAILURE;
        }
    };

}
