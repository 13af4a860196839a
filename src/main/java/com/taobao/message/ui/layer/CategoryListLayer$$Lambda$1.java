/*
 * Wraps a CategoryListLayer and a BaseProps as a ConsumerCallback that forwards each PageLifecycle
 * value, with both captured objects, to CategoryListLayer._lambda$componentWillMount$221. The
 * factory captures the pair once, so every later accept call reuses the same props. When $ipChange
 * is set, the factory and accept go through ipc$dispatch and the local body is skipped.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.mvp.BaseProps;

import tb.ConsumerCallback;

public final class CategoryListLayer$$Lambda$1 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;
    private final BaseProps arg$2;

    private CategoryListLayer$$Lambda$1(CategoryListLayer categoryListLayer, BaseProps baseProps) {
        this.arg$1 = categoryListLayer;
        this.arg$2 = baseProps;
    }

    public static ConsumerCallback lambdaFactory$(CategoryListLayer categoryListLayer, BaseProps baseProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;Lcom/taobao/message/container/common/mvp/BaseProps;)Ltb/fth;", new Object[]{categoryListLayer, baseProps});
        }
        return new CategoryListLayer$$Lambda$1(categoryListLayer, baseProps);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // The cast throws ClassCastException if a value other than a PageLifecycle arrives.
            CategoryListLayer._lambda$componentWillMount$221(this.arg$1, this.arg$2, (PageLifecycle) obj);
        }
    }
}
