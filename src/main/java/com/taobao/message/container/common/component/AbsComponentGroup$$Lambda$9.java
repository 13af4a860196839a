/*
 * Builds a mapper that captures one Class. It passes that class and each applied object, cast to
 * Event, to AbsComponentGroup._lambda$observeComponentByClass$43 and returns the delegate's result
 * as an Object. Each factory call without a hook creates a fresh instance.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.Event;

import app.media.ComponentMapper;

public final class AbsComponentGroup$$Lambda$9 implements ComponentMapper {
    /**
     * When set, the factory and apply route through this hook's ipc$dispatch, and its return value
     * replaces the normal result.
     */
    public static transient volatile IpChange $ipChange;
    private final Class arg$1;

    private AbsComponentGroup$$Lambda$9(Class cls) {
        this.arg$1 = cls;
    }

    public static ComponentMapper lambdaFactory$(Class cls) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$9(cls) : (ComponentMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/Class;)Ltb/gsk;", new Object[]{cls});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The captured class goes first. An argument that is not an Event throws before the
        // delegate runs.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AbsComponentGroup._lambda$observeComponentByClass$43(this.arg$1, (Event) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
