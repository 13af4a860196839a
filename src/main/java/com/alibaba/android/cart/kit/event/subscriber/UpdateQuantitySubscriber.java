/*
 * Handles a cart event that changes one item's quantity by sending the CartItem through a
 * CartModuleWrapper request with module code 704. onProcess records the event's engine and
 * activity in fields, and submitQuantityUpdate builds the wrapper with an UpdateQuantityListener
 * that reads those fields when the reply arrives. A success sends a cart refresh broadcast and
 * refreshes the engine. A business or system error toasts a non-empty service name, rolls back
 * CartEngine for the listener's cartFrom and refreshes. Apart from constructors and ipc$super,
 * each method first forwards to $ipChange when it is set and skips its own body.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.media.CartRefreshBroadcaster;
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
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 处理cartEvent的购物车中某个商品对应的数量加减
 */
public class UpdateQuantitySubscriber extends CartEventHandler {

    /**
     * When non-null, each guarded method passes its receiver and arguments to this hook and skips
     * its own body; onProcess returns the hook's result cast to EventResult.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until onProcess sees a non-null param; it is the broadcast sender and the toast context
     * in the listener.
     */
    private Activity activity;
    /**
     * Overwritten on every onProcess call with a non-null param. The listener reads it at callback
     * time, so an event processed before an earlier reply arrives changes which engine that reply
     * refreshes.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;

    /**
     * Inner class, so it reaches the outer fields; it is created only in submitQuantityUpdate,
     * after onProcess has set them.
     */
    public class UpdateQuantityListener extends AbsCartModule.CartTradeModuleListener {

        public static transient volatile IpChange $ipChange;

        public UpdateQuantityListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        /**
         * This callback, onCachedBefore and onCachedExt do nothing beyond the hook forwarding, so
         * this listener takes no action on cached responses.
         */
        @Override
        public void onSuccessBefore(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object retObj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessBefore.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, retObj});
            }
        }

        /**
         * Sends the refresh broadcast first, using the stored activity and the listener's
         * cartFrom, and then refreshes the current engine.
         */
        @Override
        public void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object relatedObj, CartSyncInfo cartSyncInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, relatedObj, cartSyncInfo});
                return;
            }
            CartRefreshBroadcaster.sendRefreshBroadcast(UpdateQuantitySubscriber.this.activity, cartFrom);
            UpdateQuantitySubscriber.this.cartContext.refresh();
        }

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

        /**
         * Business errors and system errors both go through handleError, so they behave the same.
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
         * The toast appears only for a non-null holder with a non-empty name. The rollback uses
         * CartEngine, not the stored engine, and runs before refresh so the refresh starts from
         * the rolled-back state; both run whether or not a toast was shown.
         */
        private void handleError(ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleError.(Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, serviceNameHolder});
                return;
            }
            if (serviceNameHolder != null) {
                if (!TextUtils.isEmpty(serviceNameHolder.getServiceName())) {
                    WidgetFactory.showToast(UpdateQuantitySubscriber.this.activity, serviceNameHolder.getServiceName(), Toast.LENGTH_SHORT);
                }
            }

            CartEngine.getInstance(cartFrom).rollback();
            UpdateQuantitySubscriber.this.cartContext.refresh();
        }

        /**
         * Always throws InstantReloadException whose message names the requested string, its hash
         * code and this class.
         */
        public static Object ipc$super(UpdateQuantityListener listener, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/alibaba/android/cart/kit/event/subscriber/UpdateQuantitySubscriber$UpdateQuantityListener"));
        }
    }

    /**
     * A null param returns FAILURE and sends no request. A non-null param must be a CartItem, or
     * the cast throws ClassCastException after the fields have already been overwritten. SUCCESS
     * only means the item was handed to the wrapper; the server's outcome reaches the listener.
     */
    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, cartEvent});
        }
        Object param = cartEvent.getParam();
        if (param != null) {
            cartContext = cartEvent.getEngine();
            activity = cartContext.getActivity();
            CartItem cartItem = (CartItem) param;
            submitQuantityUpdate(cartItem);
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    /**
     * Reads getCartFrom() from cartContext, so it needs that field set; onProcess assigns it
     * before calling here.
     */
    private void submitQuantityUpdate(CartItem cartItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)V", new Object[]{this, cartItem});
            return;
        }
        new CartModuleWrapper(cartContext, 704, new UpdateQuantityListener(cartContext.getCartFrom()))
                .dispatch(cartItem);
    }

    /**
     * Always throws InstantReloadException whose message names the requested string, its hash code
     * and this class.
     */
    public static Object ipc$super(UpdateQuantitySubscriber subscriber, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/android/cart/kit/event/subscriber/UpdateQuantitySubscriber"));
    }
}
