/*
 * Consumes PageLifecycle values, passing each one with the CategoryLayer captured by
 * lambdaFactory$ to CategoryLayer._lambda$componentWillMount$206. Each factory call builds a fresh
 * wrapper. If the static $ipChange hook is set, both the factory and accept hand the call and its
 * arguments to ipc$dispatch instead of running locally.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import tb.ConsumerCallback;

public final class CategoryLayer$$Lambda$3 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryLayer arg$1;

    private CategoryLayer$$Lambda$3(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static ConsumerCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Lambda$3(categoryLayer) : (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/fth;", new Object[]{categoryLayer});
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Every PageLifecycle value received reaches the layer method; this wrapper does no
            // filtering of lifecycle values.
            CategoryLayer._lambda$componentWillMount$206(this.arg$1, (PageLifecycle) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
