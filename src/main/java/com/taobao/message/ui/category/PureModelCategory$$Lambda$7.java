/*
 * Holds one section CategoryModel and, for each listing of that section's child nodes, calls
 * PureModelCategory._lambda$null$37. That method converts the nodes, stores the result in the
 * model's categoryModels and returns the stored list.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.category.model.CategoryModel;

import java.util.List;

import tb.FunctionCallback;

public final class PureModelCategory$$Lambda$7 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final CategoryModel arg$1;

    private PureModelCategory$$Lambda$7(CategoryModel categoryModel) {
        this.arg$1 = categoryModel;
    }

    public static FunctionCallback lambdaFactory$(CategoryModel categoryModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // One instance per section model, since each one writes into a different model.
            return new PureModelCategory$$Lambda$7(categoryModel);
        }
        return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/category/model/CategoryModel;)Ltb/fti;", new Object[]{categoryModel});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The write to categoryModels happens here, before zip in convert can emit, so the
            // outer list already holds filled sections.
            return PureModelCategory._lambda$null$37(this.arg$1, (List) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
