/*
 * Abstract base that leaves handleEvent to subclasses and gives prepareBindEventWithArgs a default
 * that does nothing itself.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.BaseValue;

public abstract class EventHandlerBase implements EventHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public  void prepareBindEventWithArgs(final Object[] args, DXRenderContext c) {
        // Only forwards to the static $ipChange hook when it is set. No return follows the
        // dispatch because nothing comes after it.
        final IpChange ipChange = EventHandlerBase.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("prepareBindEventWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)V",
                    new Object[]{this, args, c});
        }
    }

    @Override
    public abstract void handleEvent(final BaseValue baseValue, final Object[] array, DXRenderContext c);
}
