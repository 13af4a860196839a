/*
 * Shows the promotion popup for a cart component when the show-coupon event arrives. isValidEvent
 * narrows the base check to that single event id. With no network, onProcess shows an error toast
 * and fails. Otherwise it builds a CartPromotionPopup from the CartBizComponent param and the page
 * tracking listener, and registers the popup with the engine as a back handler.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.extra.promotion.CartPromotionPopup;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;

import app.media.CartEvents;
import app.media.CartBizComponent;
import app.media.WidgetFactory;
import app.media.NetworkUtils2;

public class CouponShowSubscriber extends CartEventHandler {
    @Override
    public boolean isValidEvent(CartEvent cartEvent) {
        return super.isValidEvent(cartEvent) && cartEvent.getEventId() == CartEvents.EVENT_BIZ_SHOW_COUPON;
    }

    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        // The network check comes first, so with no connection no popup is built, whatever the
        // param is.
        if (!NetworkUtils2.isNetworkAvailable(cartEvent.getContext())){
            WidgetFactory.showToastResource(cartEvent.getContext(),R.string.ack_msg_network_error,Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }
        Object param = cartEvent.getParam();
        if (param instanceof CartBizComponent) {
            CartPromotionPopup cartPromotionPopup = new CartPromotionPopup(cartEvent.getContext(), (CartBizComponent)param,
                    UserTrackManager.getPageListener(cartEvent.getEngine()));
            AbsCartEngine engine = cartEvent.getEngine();
            engine.addBackHandler(cartPromotionPopup);
            return EventResult.SUCCESS;
        }
        // A param that is not a CartBizComponent also fails, but without any toast.
        return EventResult.FAILURE;
    }
}
