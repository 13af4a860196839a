/*
 * Wraps an AutoBaseLayer as a Consumer whose accept casts each item to InjectResult and passes it,
 * together with the wrapped layer, to AutoBaseLayer._lambda$componentWillMount$0. lambdaFactory$
 * makes a new wrapper for each layer it is given.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;

import app.core.Consumer;

public final class AutoBaseLayer$$Lambda$1 implements Consumer {
    public static transient volatile IpChange $ipChange;

    /**
     * The layer that receives every accepted result, fixed at construction.
     */
    private final AutoBaseLayer arg$1;

    private AutoBaseLayer$$Lambda$1(AutoBaseLayer layer) {
        this.arg$1 = layer;
    }

    public static Consumer lambdaFactory$(AutoBaseLayer layer) {
        if($ipChange!=null)return(Consumer)$ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/base/AutoBaseLayer;)Ltb/fdy;",new Object[]{layer});
        return new AutoBaseLayer$$Lambda$1(layer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        if($ipChange!=null){$ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,obj});return;}
        // An item of any other type throws ClassCastException here.
        AutoBaseLayer._lambda$componentWillMount$0(this.arg$1, (InjectResult) obj);
    }
}
