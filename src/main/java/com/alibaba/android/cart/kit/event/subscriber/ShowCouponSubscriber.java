/*
 * Opens the shop coupon dialog for an EVENT_BIZ_SHOW_COUPON event. Without network it shows a
 * toast and fails; otherwise it builds a PromotionDialog for the shop component and hands it to
 * the engine as a command.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.widget.Toast;

import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.extra.promotion.PromotionDialog;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;

import app.core.AckWidgetFactory;
import app.core.CartConstants;
import app.core.NetworkUtils5;
import app.core.ShopComponent;

public class ShowCouponSubscriber extends BaseCartEventHandler {
    @Override
    public boolean isEventValid(CartEvent cartEvent) {
        // Narrows the base validity check to the coupon event, so other event ids are not handled
        // here.
        return super.isEventValid(cartEvent) && cartEvent.getEventId() == CartConstants.EVENT_BIZ_SHOW_COUPON;
    }

    @Override
    public EventResult processEvent(CartEvent cartEvent) {
        // The network check runs before the param is inspected, so an offline device shows the
        // error toast even when the param is unusable.
        if (!NetworkUtils5.isNetworkAvailable(cartEvent.getContext())) {
            AckWidgetFactory.showToastResource(cartEvent.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }

        Object param = cartEvent.getParam();
        if (param instanceof ShopComponent) {
            // The dialog gets a tracker created from the same engine, and it is passed to
            // dispatchCommand rather than shown directly.
            PromotionDialog dialog = new PromotionDialog(cartEvent.getContext(), (ShopComponent) param, CartTrackManager.createTracker(cartEvent.getEngine()));
            cartEvent.getEngine().dispatchCommand(dialog);
            return EventResult.SUCCESS;
        } else {
            return EventResult.FAILURE;
        }
    }
}
