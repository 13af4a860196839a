/*
 * Declares the context that detail-page business code works through: it builds view holders for
 * main component, button, SKU and description models, looks up popup handlers by a string key, and
 * exposes an EventBus along with event-class subscription. It also collects data parsers, plugins,
 * lifecycle listeners, event subscribers and several hooks, and reports which ProtocolType the
 * page uses. DetailBusinessFactory creates an implementation for an activity only when
 * DetailBusinessRegistry has none stored for it, and then stores it there.
 */
package com.taobao.android.detail.core.open;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.popup.PopupHandler;
import com.taobao.android.detail.core.detail.widget.container.DetailContainer;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.Subscriber2;

import app.core.BaseButtonViewModel;
import app.core.BaseComponent2;
import app.media.BaseEvent;
import app.core.ActionEventFactory2;
import app.media.DescModel2;
import app.core.DetailHook;
import app.core.HolderFactory;
import app.core.IdmComponentConverter;
import app.core.ViewModelTransformer;

public interface DetailBusinessContext {


    <T extends BaseEvent> int getComponentCount(Class<T> eventClass);

    /**
     * Each create method takes the Activity along with the model, so a holder is built for one
     * particular page.
     */
    BaseViewHolder<ComponentViewModel> createMainHolder(Activity activity, ComponentViewModel componentViewModel);

    BaseViewHolder<BaseButtonViewModel> createItemHolder(Activity activity, BaseButtonViewModel baseButtonViewModel);

    BaseViewHolder<BaseComponent2> createSkuHolder(Activity activity, BaseComponent2 baseComponent);

    DescViewHolder<DescModel2> createDescHolder(Activity activity, DescModel2 descViewModel);

    PopupHandler findPopup(String beanSkuPropertyChangeEvent);

    EventBus getEventCenter();

    <T extends BaseEvent> void subscribe(Class<T> eventClass, Subscriber2 handler);

    void attachContainer(DetailContainer container);

    /**
     * @param parser 数据解析器
     */
    void registerDataParser(DataParser parser);

    /**
     * Adds one of the page's plugins (view model and holder factories, the request handler, the
     * lifecycle listeners...); the page finds each by its type.
     */
    void register(Object plugin);

    /**
     * A registered listener receives event names as plain strings; the names it can expect are the
     * constants declared in LifecycleListener.
     */
    void addLifecycleListener(LifecycleListener listener);

    /**
     * Pairs with removeEventSubscriber; to detach a subscriber, pass the same instance that was
     * added here.
     */
    void addEventSubscriber(EventSubscriber mockEventSubscriber2);

    void attachAdapter(HolderFactory holderFactory);

    void setPlugin(DetailHook detailHook);

    void setChannel(ActionEventFactory2 detailBlackEventTransformer);

    void setStyleProvider(IdmComponentConverter iDetailComponentStyleProvider);

    void setTracker(ViewModelTransformer transformer);


    boolean handleAction(String s, Object action);


    /**
     * May return TYPE_UNKNOWN, so callers should handle that value as well as TYPE_DEFAULT and
     * TYPE_ULTRON.
     */
    ProtocolType getProtocolType();


    void removeEventSubscriber(EventSubscriber eventSubscriber);
}
