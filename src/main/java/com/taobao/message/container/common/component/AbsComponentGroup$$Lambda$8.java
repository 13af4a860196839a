/*
 * Builds an event filter that captures one Class. It decides each test by passing that class and
 * the tested object, cast to Event, to AbsComponentGroup._lambda$observeComponentByClass$42. A new
 * instance is created for each factory call.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.Event;

import app.media.EventFilter;

public final class AbsComponentGroup$$Lambda$8 implements EventFilter {
    /**
     * If non-null, the factory and test forward their arguments to this hook's ipc$dispatch, and
     * the Boolean it returns is unboxed.
     */
    public static transient volatile IpChange $ipChange;
    private final Class arg$1;

    private AbsComponentGroup$$Lambda$8(Class cls) {
        this.arg$1 = cls;
    }

    public static EventFilter lambdaFactory$(Class cls) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$8(cls) : (EventFilter) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/Class;)Ltb/gsu;", new Object[]{cls});
    }

    @Override
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The captured Class is passed first, then the event. Non-Event input fails the cast with
        // ClassCastException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AbsComponentGroup._lambda$observeComponentByClass$42(this.arg$1, (Event) obj) : ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
