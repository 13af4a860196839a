package com.taobao.android.detail.core.open;

import android.app.Activity;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.popup.PopupHandler;
import com.taobao.android.detail.core.detail.widget.container.DetailContainer;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.Subscriber2;

import java.util.ArrayList;
import java.util.List;

import app.core.ActionEventFactory2;
import app.core.BaseButtonViewModel;
import app.core.BaseComponent2;
import app.core.DetailHook;
import app.core.HolderFactory;
import app.core.IdmComponentConverter;
import app.core.ViewModelTransformer;
import app.media.BaseEvent;
import app.media.DescModel2;
import app.media.DetailNodeProcessor;
import app.media.EventIdRegistry;

/**
 * The business context of one detail screen (the open SDK's short h): the plugins the screen
 * registers, found by their type, and the screen's event bus, on which its subscribers are
 * registered by the id of their event's class.
 */
public class DetailBusinessContextImpl implements DetailBusinessContext {
    private final DetailCoreActivity activity;
    private final DetailRequestParams requestParams;
    private final List<Object> plugins = new ArrayList<>();
    private final List<EventSubscriber> eventSubscribers = new ArrayList<>();
    private DetailContainer container;

    public DetailBusinessContextImpl(DetailCoreActivity activity, DetailRequestParams requestParams) {
        this.activity = activity;
        this.requestParams = requestParams;
    }

    @Override
    public void register(Object plugin) {
        if (plugin != null) {
            plugins.add(plugin);
        }
    }

    /** The first plugin of the type, or null when none was registered. */
    public <T> T find(Class<T> type) {
        for (Object plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    /** Every plugin of the type, in the order they were registered. */
    public <T> List<T> findAll(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object plugin : plugins) {
            if (type.isInstance(plugin)) {
                found.add(type.cast(plugin));
            }
        }
        return found;
    }

    /** The description container's factories, in the order they were registered. */
    public java.util.Iterator<com.taobao.android.detail.core.detail.widget.container.ContainerFactory> getContainerFactories() {
        return findAll(com.taobao.android.detail.core.detail.widget.container.ContainerFactory.class).iterator();
    }

    /** The description container's factory of the type, or null when none was registered. */
    public com.taobao.android.detail.core.detail.widget.container.ContainerFactory getContainerFactory(int type) {
        for (com.taobao.android.detail.core.detail.widget.container.ContainerFactory factory : findAll(com.taobao.android.detail.core.detail.widget.container.ContainerFactory.class)) {
            if (factory.getType() == type) {
                return factory;
            }
        }
        return null;
    }

    /** The page's node processor, which also makes the components of its action bar and containers. */
    public DetailNodeProcessor getNodeProcessor() {
        return find(DetailNodeProcessor.class);
    }

    /** Tells every lifecycle listener of the page's step. */
    public void dispatchLifecycle(String lifecycleEventName) {
        for (LifecycleListener listener : findAll(LifecycleListener.class)) {
            listener.onLifecycleEvent(lifecycleEventName);
        }
    }

    @Override
    public <T extends BaseEvent> int getComponentCount(Class<T> eventClass) {
        return EventIdRegistry.getClassId(eventClass);
    }

    @Override
    public BaseViewHolder<ComponentViewModel> createMainHolder(Activity activity, ComponentViewModel componentViewModel) {
        return createHolder(BaseViewHolder.class, activity, componentViewModel);
    }

    @Override
    public BaseViewHolder<BaseButtonViewModel> createItemHolder(Activity activity, BaseButtonViewModel baseButtonViewModel) {
        return createHolder(BaseViewHolder.class, activity, baseButtonViewModel);
    }

    @Override
    public BaseViewHolder<BaseComponent2> createSkuHolder(Activity activity, BaseComponent2 baseComponent) {
        return createHolder(BaseViewHolder.class, activity, baseComponent);
    }

    @Override
    public DescViewHolder<DescModel2> createDescHolder(Activity activity, DescModel2 descViewModel) {
        return createHolder(DescViewHolder.class, activity, descViewModel);
    }

    /** The first holder of the type that a registered holder factory makes for the model. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <R> R createHolder(Class type, Activity activity, Object model) {
        for (HolderFactory factory : findAll(HolderFactory.class)) {
            Object holder;
            try {
                holder = factory.createHolder(activity, model);
            } catch (ClassCastException otherModel) {
                continue;
            }
            if (type.isInstance(holder)) {
                return (R) holder;
            }
        }
        return null;
    }

    @Override
    public PopupHandler findPopup(String name) {
        return find(PopupHandler.class);
    }

    @Override
    public EventBus getEventCenter() {
        return EventCenter.getBusFor(activity);
    }

    @Override
    public <T extends BaseEvent> void subscribe(Class<T> eventClass, Subscriber2 handler) {
        getEventCenter().register(EventIdRegistry.getClassId(eventClass), handler);
    }

    @Override
    public void attachContainer(DetailContainer container) {
        this.container = container;
    }

    @Override
    public void registerDataParser(DataParser parser) {
        register(parser);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        register(listener);
    }

    @Override
    public void addEventSubscriber(EventSubscriber eventSubscriber) {
        eventSubscribers.add(eventSubscriber);
    }

    @Override
    public void removeEventSubscriber(EventSubscriber eventSubscriber) {
        eventSubscribers.remove(eventSubscriber);
    }

    @Override
    public void attachAdapter(HolderFactory holderFactory) {
        register(holderFactory);
    }

    @Override
    public void setPlugin(DetailHook detailHook) {
        register(detailHook);
    }

    @Override
    public void setChannel(ActionEventFactory2 actionEventFactory) {
        register(actionEventFactory);
    }

    @Override
    public void setStyleProvider(IdmComponentConverter styleProvider) {
        register(styleProvider);
    }

    @Override
    public void setTracker(ViewModelTransformer transformer) {
        register(transformer);
    }

    @Override
    public boolean handleAction(String name, Object action) {
        return false;
    }

    @Override
    public ProtocolType getProtocolType() {
        return "ultron".equals(requestParams.getBizType()) ? ProtocolType.TYPE_ULTRON : ProtocolType.TYPE_DEFAULT;
    }
}
