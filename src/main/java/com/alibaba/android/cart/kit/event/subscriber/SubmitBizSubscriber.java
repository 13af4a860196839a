/*
 * Turns a submit request carrying a CartBundle into an EVENT_BIZ_SUBMIT event whose parameter is
 * the bundle's item list, and posts it on the engine's event center. Any other parameter, null
 * included, yields FAILURE.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.taobao.android.trade.event.EventResult;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartBundle;

import app.media.CartEvents;

public class SubmitBizSubscriber extends CartEventHandler {
    @Override
    public EventResult onProcess(CartEvent event) {

        if (event.getParam() instanceof CartBundle) {

            event.getEngine().getEventCenter().post(CartEvent
                    .CartEventBuilder
                    .newBuilder(CartEvents.EVENT_BIZ_SUBMIT, event.getEngine())
                    .setParam(((CartBundle) event.getParam()).getItems())
                    .build());
            // SUCCESS reports only that the follow-up event was posted.
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }
}
