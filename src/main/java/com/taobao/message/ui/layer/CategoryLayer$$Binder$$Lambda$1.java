/*
 * Adapts a three-argument callback to CategoryLayer$$Binder._lambda$bind$248, carrying the
 * CategoryLayer captured at creation so that the zip in CategoryLayer$$Binder.bind can hand over
 * the list, head and head-bar components it receives. Both lambdaFactory$ and apply first read the
 * static $ipChange field. When that field is set, the call goes through its ipc$dispatch with a
 * method signature string and the argument array, and the local body does not run.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;

import tb.TripleFunctionCallback;

public final class CategoryLayer$$Binder$$Lambda$1 implements TripleFunctionCallback {
    /**
     * Static hook read at each entry point; while it is null, every method here runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The layer captured by lambdaFactory$; every apply call assigns components onto this same
     * instance.
     */
    private final CategoryLayer arg$1;

    private CategoryLayer$$Binder$$Lambda$1(CategoryLayer categoryLayer) {
        this.arg$1 = categoryLayer;
    }

    public static TripleFunctionCallback lambdaFactory$(CategoryLayer categoryLayer) {
        IpChange ipChange = $ipChange;
        return ipChange == null ? new CategoryLayer$$Binder$$Lambda$1(categoryLayer) : (TripleFunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryLayer;)Ltb/ftj;", new Object[]{categoryLayer});
    }

    @Override // tb.TripleFunctionCallback
    public Object apply(Object obj, Object obj2, Object obj3) throws Exception {
        IpChange ipChange = $ipChange;
        // The three arguments are cast in fixed order (list, head, head bar), so sources zipped in
        // any other type order would throw ClassCastException here.
        return ipChange == null ? CategoryLayer$$Binder._lambda$bind$248(this.arg$1, (ComponentCategoryList) obj, (ComponentCategoryHead) obj2, (ComponentHeadBar) obj3) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj, obj2, obj3});
    }
}
