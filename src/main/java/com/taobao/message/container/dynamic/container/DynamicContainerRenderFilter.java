/*
 * Supplies a ComponentFilter whose test casts each value to ComponentInfo and returns the result
 * of DynamicContainer._lambda$renderImpl$13. It keeps no state, so lambdaFactory$ hands back one
 * shared instance.
 */
package com.taobao.message.container.dynamic.container;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.ComponentInfo;

import app.media.ComponentFilter;

public final class DynamicContainerRenderFilter implements ComponentFilter {
    public static transient volatile IpChange $ipChange;
    /**
     * This is created when the class loads. The private constructor makes it the only instance the
     * local path returns.
     */
    private static final DynamicContainerRenderFilter instance = new DynamicContainerRenderFilter();

    private DynamicContainerRenderFilter() {
    }

    public static ComponentFilter lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return instance;
        }
        return (ComponentFilter) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/gsu;", new Object[0]);
    }

    @Override
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return DynamicContainer._lambda$renderImpl$13((ComponentInfo) obj);
        }
        // The dispatched result arrives as an Object and is unboxed to boolean.
        return ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
