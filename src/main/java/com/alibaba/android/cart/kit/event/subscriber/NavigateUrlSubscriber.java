/*
 * Opens a URL carried by a cart event, but only when the device has a network connection and the
 * event's parameter is a String. With no network it shows a short error toast and returns FAILURE.
 * Any other parameter type, including null, also returns FAILURE, with no toast.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.widget.Toast;

import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;

import app.media.NetworkUtils2;
import app.media.WidgetFactory;

public class NavigateUrlSubscriber extends CartEventHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public EventResult onProcess(CartEvent event) {
        IpChange ipChange = $ipChange;
        // When a replacement is installed in $ipChange, the call and its arguments go to it and
        // its result is returned; the body below is skipped.
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
            WidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        } else {
            Object param = event.getParam();
            if (param != null && param instanceof String) {
                String url = (String) param;
                ACKNavigatorFacade.openUrl(event.getContext(), url, null);
                return EventResult.SUCCESS;
            } else {
                return EventResult.FAILURE;
            }
        }
    }
}
