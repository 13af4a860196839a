/*
 * Builds a mapper that captures one string. Each applied object, cast to Event, is passed with
 * that string to AbsComponentGroup._lambda$observeComponentById$39, and the delegate's result is
 * returned unchanged as an Object.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.Event;

import app.media.ComponentMapper;

public final class AbsComponentGroup$$Lambda$5 implements ComponentMapper {
    /**
     * When set, the factory and apply hand their arguments to this hook's ipc$dispatch and return
     * its result instead of running their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    private final String arg$1;

    private AbsComponentGroup$$Lambda$5(String str) {
        this.arg$1 = str;
    }

    public static ComponentMapper lambdaFactory$(String str) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new AbsComponentGroup$$Lambda$5(str) : (ComponentMapper) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/lang/String;)Ltb/gsk;", new Object[]{str});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // On the hook path the dispatched value is returned without any cast. On the normal path
        // the delegate's value is returned as is.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? AbsComponentGroup._lambda$observeComponentById$39(this.arg$1, (Event) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
