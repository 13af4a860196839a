/*
 * Handles a cart event that expands or collapses a shop-level foldable title row. It sends the
 * FoldableTitleComponent through a CartModuleWrapper request and reacts to the reply. onProcess
 * stores the event's engine and that engine's activity in fields, then hands the component to the
 * wrapper with an UnfoldShopBarListener, whose callbacks read those same fields later. On success
 * the footer's select-all and label are reset before the cart is rebuilt; on either kind of error
 * a non-empty service name is toasted and the cart is refreshed. Apart from the constructor and
 * ipc$super, each method first forwards to $ipChange when it is set and then skips its own body.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.media.NetworkUtils2;
import app.media.WidgetFactory;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.module.CartModuleWrapper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 处理cartEvent的一级组件固定行的展开收起状态
 */
public class UnfoldShopBarSubscriber extends CartEventHandler {

    /**
     * When non-null, each guarded method hands its receiver and arguments to this hook's
     * ipc$dispatch instead of running its own body; onProcess returns the hook's result cast to
     * EventResult.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until onProcess sees a non-null param. It is the toast context in handleError and the
     * source of the application context on first load.
     */
    private Activity activity;
    /**
     * Engine of the last event with a non-null param. The listener reads it when the response
     * arrives, not when the request was made, so an event processed in between sends later
     * callbacks to the newer engine.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;

    /**
     * Inner class, so it reads the outer subscriber's fields; it is only created in onProcess
     * after those fields have been assigned.
     */
    public class UnfoldShopBarListener extends AbsCartModule.CartTradeModuleListener {

        public static transient volatile IpChange $ipChange;

        public UnfoldShopBarListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        /**
         * On the engine's first load this calls hasCachedCart with the application context. It
         * then resets the footer and rebuilds the cart with build(true), so the rebuild runs after
         * the footer has been cleared.
         */
        @Override
        public void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object relatedObj, CartSyncInfo cartSyncInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, relatedObj, cartSyncInfo});
                return;
            }
            if (CartEngine2.getInstance(UnfoldShopBarSubscriber.this.cartContext.getCartFrom()).isFirstLoad()) {
                CartEngine2.getInstance(UnfoldShopBarSubscriber.this.cartContext.getCartFrom()).hasCachedCart(UnfoldShopBarSubscriber.this.activity.getApplicationContext());
            }

            refreshFooter();

            UnfoldShopBarSubscriber.this.cartContext.build(true);
        }

        /**
         * This callback, onCachedExt and onSuccessBefore do nothing beyond the hook forwarding, so
         * this listener takes no action on cached responses.
         */
        @Override
        public void onCachedBefore(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCachedBefore.(Lmtopsdk/mtop/common/MtopCacheEvent;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, mtopCacheEvent, baseOutDo, o});
            }
        }

        @Override
        public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o, CartSyncInfo cartSyncInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCachedExt.(Lmtopsdk/mtop/common/MtopCacheEvent;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;)V", new Object[]{this, mtopCacheEvent, baseOutDo, o, cartSyncInfo});
            }
        }

        @Override
        public void onSuccessBefore(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessBefore.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
            }
        }

        /**
         * Business errors and system errors share handleError, so both show the same toast and
         * both refresh the cart.
         */
        @Override
        public void onErrorExt(int requestType, MtopResponse mtopResponse, Object retObj, ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(requestType), mtopResponse, retObj, serviceNameHolder});
                return;
            }
            handleError(serviceNameHolder);
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse mtopResponse, Object retObj, ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSystemErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(requestType), mtopResponse, retObj, serviceNameHolder});
                return;
            }
            handleError(serviceNameHolder);
        }

        /**
         * The toast appears only when the holder is non-null and its service name is non-empty; a
         * null holder or an empty name shows nothing. The cart context is refreshed in every case.
         */
        private void handleError(ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleError.(Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, serviceNameHolder});
                return;
            }
            if (serviceNameHolder != null) {
                if (!TextUtils.isEmpty(serviceNameHolder.getServiceName())) {
                    WidgetFactory.showToast(UnfoldShopBarSubscriber.this.activity, serviceNameHolder.getServiceName(), Toast.LENGTH_SHORT);
                }
            }
            UnfoldShopBarSubscriber.this.cartContext.refresh();
        }

        /**
         * Always throws InstantReloadException whose message names the requested string, its hash
         * code and this class.
         */
        public static Object ipc$super(UnfoldShopBarListener listener, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/alibaba/android/cart/kit/event/subscriber/UnfoldShopBarSubscriber$UnfoldShopBarListener"));
        }
    }

    /**
     * With no network available it shows a short network-error toast and returns FAILURE before
     * touching the fields, so the stored engine and activity keep their previous values. A null
     * param also returns FAILURE and sends no request. A non-null param must be a
     * FoldableTitleComponent, or the cast throws ClassCastException after the fields have already
     * been overwritten.
     */
    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, cartEvent});
        }
        if (!NetworkUtils2.isNetworkAvailable(cartEvent.getContext())) {
            WidgetFactory.showToastResource(cartEvent.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }
        Object param = cartEvent.getParam();
        if (param != null) {
            cartContext = cartEvent.getEngine();
            activity = cartContext.getActivity();
            FoldableTitleComponent foldableTitleComponent = (FoldableTitleComponent) param;
            // Dispatches the component under module code 710. SUCCESS reports only that the
            // component was handed to the wrapper; the server's outcome arrives through the
            // listener callbacks.
            new CartModuleWrapper(cartContext, 710, new UnfoldShopBarListener(cartContext.getCartFrom())).dispatch(foldableTitleComponent);
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    /**
     * Reads the engine settings for this cart source. Nothing changes when the settings are null,
     * the tertiary list is null or empty, or no component carries the FOOTER tag.
     */
    private void refreshFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        FooterComponent footerComponent = null;
        ComponentGroups componentGroups = CartEngine2.getInstance(cartContext.getCartFrom()).getSettings();
        if (componentGroups != null) {
            // the footer is the first tertiary component tagged as FOOTER
            if (componentGroups.getTertiaryComponents() != null && componentGroups.getTertiaryComponents().size() > 0) {
                for (Component component : componentGroups.getTertiaryComponents()) {
                    if (component != null && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.FOOTER) {
                        // The cast assumes a component tagged FOOTER is a FooterComponent; any
                        // other class with that tag would throw ClassCastException.
                        footerComponent = (FooterComponent) component;
                        break;
                    }
                }
            }
        }
        // Unchecks select-all and refreshes the footer, then empties both the label text and the
        // subtext.
        if (footerComponent != null) {
            footerComponent.getCheckAll().setChecked(false, true);
            footerComponent.refresh();
            footerComponent.getLabel().setText("");
            footerComponent.getLabel().setSubText("");
        }
    }

    /**
     * Always throws InstantReloadException whose message names the requested string, its hash code
     * and this class.
     */
    public static Object ipc$super(UnfoldShopBarSubscriber subscriber, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/android/cart/kit/event/subscriber/UnfoldShopBarSubscriber"));
    }
}
