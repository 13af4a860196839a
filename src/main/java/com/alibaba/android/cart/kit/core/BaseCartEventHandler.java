/*
 * Routes trade events into cart handling: handleEvent casts each event to CartEvent, and
 * handleCartEvent returns FAILURE unless isEventValid passes, so processEvent only ever sees valid
 * events; every handler runs on the main thread.
 */
package com.alibaba.android.cart.kit.core;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;

public abstract class BaseCartEventHandler implements Mergeable {

    @Override
    public EventResult handleEvent(Event event) {
        return handleCartEvent((CartEvent) event);
    }

    /**
     * Final so that subclasses cannot skip the validity check before processEvent.
     */
    public final EventResult handleCartEvent(CartEvent CartEvent) {
        if (!isEventValid(CartEvent)) {
            return EventResult.FAILURE;
        }

        return processEvent(CartEvent);
    }

    /**
     * Subclasses may tighten this check; by default it needs a non-null event, engine and context.
     */
    public boolean isEventValid(CartEvent event) {
        if (event != null && event.getEngine() != null && event.getContext() != null) {
            return true;
        }
        return false;
    }

    @Override
    public final ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    /**
     * 业务构件重写该方法即可添加需要处理的事件响应逻辑，只在事件有效时调用。
     *
     * @param CartEvent
     * @return 返回事件处理结果
     */
    public abstract EventResult processEvent(CartEvent CartEvent);
}
