/*
 * Wraps a CategoryListLayer as a two-argument MapMergeFunction that combines a Boolean and a Group
 * into the value returned by CategoryListLayer._lambda$getMenuInfo$228 for that layer. When
 * $ipChange is set, the factory and apply are answered through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.group.model.Group;

import tb.MapMergeFunction;

public final class CategoryListLayer$$Lambda$5 implements MapMergeFunction {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;

    private CategoryListLayer$$Lambda$5(CategoryListLayer categoryListLayer) {
        this.arg$1 = categoryListLayer;
    }

    public static MapMergeFunction lambdaFactory$(CategoryListLayer categoryListLayer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MapMergeFunction) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;)Ltb/ftd;", new Object[]{categoryListLayer});
        }
        return new CategoryListLayer$$Lambda$5(categoryListLayer);
    }

    @Override // tb.MapMergeFunction
    public Object apply(Object obj, Object obj2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj, obj2});
        }
        // Argument order matters: the first value is cast to Boolean and the second to Group, and
        // a swapped pair throws ClassCastException.
        return CategoryListLayer._lambda$getMenuInfo$228(this.arg$1, (Boolean) obj, (Group) obj2);
    }
}
