/*
 * Wraps a CategoryListLayer and a BaseProps as a FunctionCallback that maps a Map to whatever
 * CategoryListLayer._lambda$componentWillMount$225 returns for that layer and those props. When
 * $ipChange is set, both the factory and apply are answered by ipc$dispatch, whose return value is
 * cast or returned as is.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseProps;

import java.util.Map;

import tb.FunctionCallback;

public final class CategoryListLayer$$Lambda$2 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;
    /**
     * Both captured values are final, so each apply call sees the layer and props given to the
     * factory.
     */
    private final BaseProps arg$2;

    private CategoryListLayer$$Lambda$2(CategoryListLayer categoryListLayer, BaseProps baseProps) {
        this.arg$1 = categoryListLayer;
        this.arg$2 = baseProps;
    }

    public static FunctionCallback lambdaFactory$(CategoryListLayer categoryListLayer, BaseProps baseProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;Lcom/taobao/message/container/common/mvp/BaseProps;)Ltb/fti;", new Object[]{categoryListLayer, baseProps});
        }
        return new CategoryListLayer$$Lambda$2(categoryListLayer, baseProps);
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        return CategoryListLayer._lambda$componentWillMount$225(this.arg$1, this.arg$2, (Map) obj);
    }
}
