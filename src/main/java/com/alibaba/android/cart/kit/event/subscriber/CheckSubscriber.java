/*
 * Handles a cart check event whose parameter is a list of selected components. It either sends a
 * check request for them or, when the engine for the cart's origin is not ready, decides whether
 * to refresh or rebuild the cart instead. onProcess stores the event's engine and its activity in
 * fields that requestCheck, findFooter and the inner listener read later, so onProcess must run
 * before any of them. requestCheck wraps the components in a CartModuleWrapper with a
 * CheckListener. That listener rebuilds the cart after a success or either kind of error, showing
 * the service name as a toast on errors.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import app.media.NetworkUtils2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.module.CartModuleWrapper;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.List;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.CartEvents;
import app.media.CountLimitInfo;
import app.media.WidgetFactory;

/**
 * Handles cart check events and keeps the engine and activity of the most recent event in fields,
 * so one instance serves one cart context at a time.
 */
public class CheckSubscriber extends CartEventHandler {

    /**
     * When set, each method here forwards its call and arguments to this handler and skips its own
     * body; being static, it applies to all instances.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set in onProcess from the event and read by findFooter, requestCheck and the CheckListener
     * callbacks, which would hit null if they ran before onProcess.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;
    private Activity activity;

    /**
     * Returns FAILURE only when the event has no parameter; every other path returns SUCCESS,
     * whether or not a request was sent.
     */
    @Override
    public EventResult onProcess(CartEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The parameter is cast unchecked to List<Component> below, so a different type fails only
        // when the list is used.
        if (event.getParam() == null) {
            return EventResult.FAILURE;
        }
        cartContext = event.getEngine();
        activity = cartContext.getActivity();

        List<Component> selectedComponents = (List<Component>) event.getParam();
        CartEngine2 engine2 = CartEngine2.getInstance(cartContext.getCartFrom());
        // A ready engine gets the check request directly, with no refresh or build here; the
        // listener rebuilds once the request completes.
        if (engine2.isReady()) {
            requestCheck(selectedComponents);
        } else {
            List<CartItem> itemList = CartEngine2.getInstance(cartContext.getCartFrom()).getCartItems();
            // A null item list counts as empty and so takes the footer-reset path.
            int cartCount = itemList == null ? 0 : itemList.size();
            if (cartCount > 0) {

                // When offline, the user sees a network error toast and the refresh flag is
                // cleared, so the check at the end calls refresh rather than build.
                if (!NetworkUtils2.isNetworkAvailable(activity)) {
                    WidgetFactory.showToastResource(activity, R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
                    CartRefresher.clearRefreshFlag(cartContext.getCartFrom());
                } else {
                    CountLimitInfo countLimitInfo = cartContext.getService(CountLimitInfo.class);
                    // Without an enabled CountLimitInfo, or with a count of zero or less, no
                    // request is sent and control falls through to the refresh or build.
                    if (countLimitInfo != null && countLimitInfo.isEnabled()) {
                        int maxCount = countLimitInfo.getCount();
                        if (maxCount > 0) {
                            // The limit is compared with the total number of cart items, not the
                            // number selected. With maxCount 50, 30 items are within the limit and
                            // lead to a request, while 60 items exceed it. The tracking event is
                            // dispatched in both cases with maxCount as its parameter.
                            boolean withinMaxCheckCount = maxCount >= cartCount;
                            UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext,
                                    withinMaxCheckCount ? UserTrackKey.UT_VENUS_WITHIN_MAX_CHECK_COUNT :
                                            UserTrackKey.UT_VENUS_EXCEED_MAX_CHECK_COUNT)
                                    .withParam(maxCount).build());
                            if (withinMaxCheckCount) {
                                requestCheck(selectedComponents);
                                // Returning here skips the refresh or build below and leaves the
                                // update to the listener.
                                return EventResult.SUCCESS;
                            } else {
                                // Over the limit, the refresh flag is cleared and a tips event is
                                // posted instead of a request; the method then still reaches the
                                // refresh at the end.
                                CartRefresher.clearRefreshFlag(cartContext.getCartFrom());
                                EventBus eventBus = cartContext.getEventCenter();
                                if (eventBus != null) {
                                    eventBus.post(CartEvent.create(CartEvents.EVENT_BIZ_SHOW_PROMOTION_COUNT_TIPS, cartContext));
                                }
                            }
                        }
                    }
                }
            } else {
                // An empty cart has nothing to check, so the footer is reset and its tips text and
                // subtext are blanked.
                FooterComponent footer = findFooter();
                if (footer != null) {
                    footer.reset();
                    footer.refresh();
                    footer.getTips().setText("");
                    footer.getTips().setSubText("");
                }
            }

            // Chosen from the refresh flag for this cart origin; the paths above that clear the
            // flag end up in refresh rather than a full build.
            if (CartRefresher.needsRefresh(cartContext.getCartFrom())) {
                cartContext.build(true);
            } else {
                cartContext.refresh();
            }
        }
        return EventResult.SUCCESS;
    }


    /**
     * Scans the engine's tertiary components for the first one whose tag maps to FOOTER and casts
     * it. Returns null when the settings or the list are missing or empty, or when no footer is
     * found.
     */
    private FooterComponent findFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FooterComponent) ipChange.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/l;", new Object[]{this});
        }
        CartEngine2 engine2 = CartEngine2.getInstance(cartContext.getCartFrom());
        ComponentGroups groups = engine2.getSettings();
        if (groups == null || groups.getTertiaryComponents() == null || groups.getTertiaryComponents().size() <= 0) {
            return null;
        }

        for (Component component : groups.getTertiaryComponents()) {
            if (component != null &&
                    ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.FOOTER) {
                return (FooterComponent) component;
            }
        }
        return null;
    }

    /**
     * Does nothing for a null or empty list. Otherwise it needs the network, and when offline it
     * shows the error toast and returns without a request. Unlike the offline path in onProcess,
     * the refresh flag is left as it is.
     */
    private void requestCheck(List<Component> selectedComponents) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, selectedComponents});
            return;
        }
        if (selectedComponents != null && selectedComponents.size() > 0) {

            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                WidgetFactory.showToastResource(activity, R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
                return;
            }
            // A new listener is built for each request with the current cart origin, and 709 is
            // passed to the wrapper as given.
            CartModuleWrapper wrapper = new CartModuleWrapper(cartContext, 709, new CheckListener(cartContext.getCartFrom()));
            wrapper.dispatch(selectedComponents);
        }
    }

    /**
     * As an inner class, its callbacks read the outer cartContext and activity as they are when
     * the callback runs, not as they were when the request was sent.
     */
    public class CheckListener extends AbsCartModule.CartTradeModuleListener {

        public static transient volatile IpChange $ipChange;

        public CheckListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o, CartSyncInfo cartSyncInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, o, cartSyncInfo});
                return;
            }
            // Success rebuilds the cart to pick up the checked state; the response and sync info
            // are not read here.
            cartContext.build(true);
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object o, ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(requestType), response, o, serviceNameHolder});
                return;
            }
            // Business errors and system errors both go through the same handling.
            handleError(serviceNameHolder);
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object o, ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSystemErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(requestType), response, o, serviceNameHolder});
                return;
            }
            handleError(serviceNameHolder);
        }

        /**
         * Shows the service name as a short toast when it is present and non-empty, then rebuilds
         * the cart in every case so the view matches the engine after a failed check.
         */
        private void handleError(ServiceNameHolder serviceNameHolder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleError.(Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, serviceNameHolder});
                return;
            }
            if (serviceNameHolder != null
                    && !TextUtils.isEmpty(serviceNameHolder.getServiceName())) {
                WidgetFactory.showToast(activity, serviceNameHolder.getServiceName(),
                        Toast.LENGTH_SHORT);
            }
            cartContext.build(true);
        }

        /**
         * Apart from the forwarding check, nothing happens before cached data arrives.
         */
        @Override
        public void onCachedBefore(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCachedBefore.(Lmtopsdk/mtop/common/MtopCacheEvent;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, mtopCacheEvent, baseOutDo, o});

            }
        }

        @Override
        public void onCachedExt(MtopCacheEvent event, BaseOutDo outDo, Object param, CartSyncInfo cartSyncInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onCachedExt.(Lmtopsdk/mtop/common/MtopCacheEvent;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;)V", new Object[]{this, event, outDo, param, cartSyncInfo});

            }
            //ignore cached response
        }

        /**
         * Apart from the forwarding check, nothing happens before success; the build is done in
         * onSuccessExt.
         */
        @Override
        public void onSuccessBefore(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessBefore.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, o});

            }
        }
    }

}
