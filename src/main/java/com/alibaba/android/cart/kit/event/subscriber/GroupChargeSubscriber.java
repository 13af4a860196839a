/*
 * Opens a group charge layer for an event whose context is an Activity and whose param is
 * GroupChargeData. The layer is built from the engine and that data, then registered with the
 * engine as a back handler.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.extra.groupcharge.GroupChargeLayer;
import com.taobao.android.trade.event.EventResult;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;

public class GroupChargeSubscriber extends CartEventHandler{

    @Override
    public EventResult onProcess(CartEvent event) {
        // Needs both an Activity context and a GroupChargeData param; anything else yields
        // FAILURE.
        if (event.getContext() instanceof  Activity
                && event.getParam() instanceof GroupChargeData){
            GroupChargeData groupChargeInfo = (GroupChargeData) event.getParam();

            // Null or empty groups still return SUCCESS, just without a layer. For example, data
            // with zero groups shows nothing yet reports success.
            if (groupChargeInfo.getGroups() != null && !groupChargeInfo.getGroups().isEmpty()) {
                GroupChargeLayer groupChargeLayer = new GroupChargeLayer(event.getEngine(), groupChargeInfo);
                AbsCartEngine engine = event.getEngine();
                engine.addBackHandler(groupChargeLayer);
            }

            return EventResult.SUCCESS;
        }

        return EventResult.FAILURE;
    }
}
