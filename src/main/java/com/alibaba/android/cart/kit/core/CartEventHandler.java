/*
 * Base for cart event subscribers. handleEvent casts the incoming Event to CartEvent, and dispatch
 * returns EventResult.FAILURE when isValidEvent rejects it; otherwise the subclass's onProcess
 * produces the result. getThreadMode is final and fixes delivery to the main thread.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public abstract class CartEventHandler implements Subscriber2 {
    public static transient volatile IpChange $ipChange;

    public abstract EventResult onProcess(CartEvent cartEvent);

    public final EventResult dispatch(CartEvent cartEvent) {
        if ($ipChange instanceof IpChange) {
            return (EventResult) $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, cartEvent});
        }
        if (!isValidEvent(cartEvent)) {
            return EventResult.FAILURE;
        }
        return onProcess(cartEvent);
    }

    @Override
    public EventResult handleEvent(Event event) {
        if ($ipChange instanceof IpChange) {
            return (EventResult) $ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The cast throws ClassCastException if the bus delivers an Event that is not a CartEvent.
        return dispatch((CartEvent) event);
    }

    /**
     * A null event, engine or context makes the event invalid. Subclasses may override this to add
     * checks, and dispatch calls it before onProcess.
     */
    public boolean isValidEvent(CartEvent cartEvent) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Lcom/alibaba/android/cart/kit/core/f;)Z", new Object[]{this, cartEvent})).booleanValue();
        }
        return (cartEvent == null || cartEvent.getEngine() == null || cartEvent.getContext() == null) ? false : true;
    }

    @Override
    public final ThreadMode getThreadMode() {
        if ($ipChange instanceof IpChange) {
            return (ThreadMode) $ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}
