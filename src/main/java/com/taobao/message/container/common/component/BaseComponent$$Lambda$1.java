/*
 * Wraps a BaseComponent as a ResultPredicate whose test casts its argument to BaseState and
 * delegates to BaseComponent._lambda$componentWillMount$44 with the captured component. The
 * factory and test both check the static $ipChange first; when it holds an IpChange, the call goes
 * to ipc$dispatch with a signature string and the arguments instead.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseState;

import app.media.ResultPredicate;

public final class BaseComponent$$Lambda$1 implements ResultPredicate {
    public static transient volatile IpChange $ipChange;
    private final BaseComponent arg$1;

    private BaseComponent$$Lambda$1(BaseComponent baseComponent) {
        this.arg$1 = baseComponent;
    }

    public static ResultPredicate lambdaFactory$(BaseComponent baseComponent) {
        IpChange ipChange = $ipChange;
        // The constructor is private, so instances come only from this factory.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new BaseComponent$$Lambda$1(baseComponent) : (ResultPredicate) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/component/BaseComponent;)Ltb/gsu;", new Object[]{baseComponent});
    }

    @Override // app.media.ResultPredicate
    public boolean test(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // An argument that is not a BaseState makes the cast throw ClassCastException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? BaseComponent._lambda$componentWillMount$44(this.arg$1, (BaseState) obj) : ((Boolean) ipChange.ipc$dispatch("test.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
