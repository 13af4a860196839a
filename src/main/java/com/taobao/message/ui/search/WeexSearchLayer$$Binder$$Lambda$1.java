/*
 * Two-argument function bound to one WeexSearchLayer: apply passes that layer and its two
 * arguments to WeexSearchLayer$$Binder._lambda$bind$252. Both methods first read $ipChange; when
 * it holds an IpChange, the call goes to ipc$dispatch with a signature string and the arguments
 * instead.
 */
package com.taobao.message.ui.search;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.ui.component.weex.WeexComponent;

import tb.BiFunction;

public final class WeexSearchLayer$$Binder$$Lambda$1 implements BiFunction {
    public static transient volatile IpChange $ipChange;
    private final WeexSearchLayer layer;

    private WeexSearchLayer$$Binder$$Lambda$1(WeexSearchLayer weexSearchLayer) {
        this.layer = weexSearchLayer;
    }

    /**
     * Without a dispatcher, each call builds a new instance that captures the given layer.
     */
    public static BiFunction lambdaFactory$(WeexSearchLayer weexSearchLayer) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new WeexSearchLayer$$Binder$$Lambda$1(weexSearchLayer) : (BiFunction) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/search/WeexSearchLayer;)Ltb/ftd;", new Object[]{weexSearchLayer});
    }

    public Object apply(Object obj, Object obj2) throws Exception {
        IpChange ipChange = $ipChange;
        // The casts throw ClassCastException unless obj is a WeexComponent and obj2 is a
        // ComponentSearchBar.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? WeexSearchLayer$$Binder._lambda$bind$252(this.layer, (WeexComponent) obj, (ComponentSearchBar) obj2) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj, obj2});
    }
}
