/*
 * Wraps an AutoBaseComponentGroup as a Consumer whose accept casts each item to InjectResult and
 * passes it, together with the wrapped group, to
 * AutoBaseComponentGroup._lambda$componentWillMount$2. lambdaFactory$ makes a new wrapper per
 * call.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;

import app.core.Consumer;

public final class AutoBaseComponentGroup$$Lambda$1 implements Consumer {
    public static transient volatile IpChange $ipChange;

    /**
     * The group every accepted result is delivered to, fixed at construction.
     */
    private final AutoBaseComponentGroup arg$1;

    private AutoBaseComponentGroup$$Lambda$1(AutoBaseComponentGroup group) {
        this.arg$1 = group;
    }

    public static Consumer lambdaFactory$(AutoBaseComponentGroup group) {
        if($ipChange!=null)return(Consumer)$ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/base/AutoBaseComponentGroup;)Ltb/fdy;",new Object[]{group});
        return new AutoBaseComponentGroup$$Lambda$1(group);
    }

    @Override
    public void accept(Object obj) throws Exception {
        if($ipChange!=null){$ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,obj});return;}
        // An item that is not an InjectResult throws ClassCastException here.
        AutoBaseComponentGroup._lambda$componentWillMount$2(this.arg$1, (InjectResult) obj);
    }
}
