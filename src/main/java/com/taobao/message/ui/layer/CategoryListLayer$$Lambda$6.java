/*
 * Captures only a Map, not a layer, and as a FunctionCallback passes each incoming LayerTransactor
 * with that map to the static CategoryListLayer._lambda$null$222, returning its result. When
 * $ipChange is set, the factory and apply go through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.layer.LayerTransactor;

import java.util.Map;

import tb.FunctionCallback;

public final class CategoryListLayer$$Lambda$6 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final Map arg$1;

    private CategoryListLayer$$Lambda$6(Map map) {
        this.arg$1 = map;
    }

    public static FunctionCallback lambdaFactory$(Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Ljava/util/Map;)Ltb/fti;", new Object[]{map});
        }
        return new CategoryListLayer$$Lambda$6(map);
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        // The same map object is passed on every call, so any change made to it elsewhere is
        // visible here.
        return CategoryListLayer._lambda$null$222(this.arg$1, (LayerTransactor) obj);
    }
}
