/*
 * Wraps a BaseComponent as a ResultConsumer whose accept casts its argument to BaseState and
 * passes it, with the captured component, to BaseComponent._lambda$componentWillMount$45. The
 * factory and accept both check the static $ipChange first; when it holds an IpChange, the call
 * goes to ipc$dispatch with a signature string and arguments instead.
 */
package com.taobao.message.container.common.component;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseState;

import app.media.ResultConsumer;

public final class BaseComponent$$Lambda$4 implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final BaseComponent arg$1;

    private BaseComponent$$Lambda$4(BaseComponent baseComponent) {
        this.arg$1 = baseComponent;
    }

    public static ResultConsumer lambdaFactory$(BaseComponent baseComponent) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new BaseComponent$$Lambda$4(baseComponent) : (ResultConsumer) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/component/BaseComponent;)Ltb/gsj;", new Object[]{baseComponent});
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An argument that is not a BaseState makes the cast throw ClassCastException.
            BaseComponent._lambda$componentWillMount$45(this.arg$1, (BaseState) obj);
        } else {
            // This path passes the wrapper itself and obj, not the captured component.
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
