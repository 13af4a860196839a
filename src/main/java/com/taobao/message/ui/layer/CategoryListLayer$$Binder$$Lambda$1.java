/*
 * Wraps a CategoryListLayer as a FunctionCallback that passes each incoming ComponentCategoryList,
 * with that layer, to CategoryListLayer$$Binder._lambda$bind$247 and returns its result. When
 * $ipChange is set, the factory and apply route through ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.category.ComponentCategoryList;

import tb.FunctionCallback;

public final class CategoryListLayer$$Binder$$Lambda$1 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;

    private CategoryListLayer$$Binder$$Lambda$1(CategoryListLayer categoryListLayer) {
        this.arg$1 = categoryListLayer;
    }

    public static FunctionCallback lambdaFactory$(CategoryListLayer categoryListLayer) {
        // The field is read once into a local so the null check and the dispatch use the same
        // value, even if another thread replaces the volatile field between them.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;)Ltb/fti;", new Object[]{categoryListLayer});
        }
        return new CategoryListLayer$$Binder$$Lambda$1(categoryListLayer);
    }

    @Override // tb.FunctionCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        return CategoryListLayer$$Binder._lambda$bind$247(this.arg$1, (ComponentCategoryList) obj);
    }
}
