/*
 * Wraps a CategoryLayer and a BaseProps captured at creation into a one-argument consumer. It
 * forwards each InjectResult, together with both captured values, to
 * CategoryLayer._lambda$componentWillMount$204. lambdaFactory$ and accept each check the static
 * $ipChange hook first. When the hook is set, they hand the call and its arguments to ipc$dispatch
 * in place of the local path.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.common.mvp.BaseProps;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;
    /**
     * Props captured alongside the layer and passed unchanged on every accept.
     */
    private final BaseProps arg$2;

    private CategoryLayer$$Lambda$1(CategoryLayer categoryLayer, BaseProps baseProps) {
        this.arg$1 = categoryLayer;
        this.arg$2 = baseProps;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer, BaseProps baseProps) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$1(categoryLayer, baseProps) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;Lcom/taobao/message/container/common/mvp/BaseProps;)Ltb/fth;", new Object[]{categoryLayer, baseProps});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The argument is cast to InjectResult, so an element of any other type throws
            // ClassCastException.
            CategoryLayer._lambda$componentWillMount$204(this.arg$1, this.arg$2, (InjectResult) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
