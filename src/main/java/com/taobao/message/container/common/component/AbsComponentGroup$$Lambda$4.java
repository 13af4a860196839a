/*
 * Builds an event filter that captures one string. For each tested object, cast to Event, it
 * returns AbsComponentGroup._lambda$observeComponentById$38 applied to that string and the event.
 * A new filter is made for every factory call, so each captured string gets its own instance.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.Event;

import app.media.EventFilter;

public final class AbsComponentGroup$$Lambda$4 implements EventFilter {
    /**
     * If non-null, the factory and test pass their arguments to this hook's ipc$dispatch, and the
     * Boolean it returns is unboxed.
     */
    public static transient volatile IpChange $ipChange;
    private final String arg$1;

    private AbsComponentGroup$$Lambda$4(String str) {
        this.arg$1 = str;
    }

    public static EventFilter lambdaFactory$(String str) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$4(str) : (EventFilter) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsu;", new Object[]{str});
    }

    @Override
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The captured string is passed first and the tested object second. A non-Event argument
        // fails the cast.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AbsComponentGroup._lambda$observeComponentById$38(this.arg$1, (Event) obj) : ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
