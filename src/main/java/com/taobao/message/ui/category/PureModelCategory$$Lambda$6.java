/*
 * Used in fetchFullContentModels to load one section's children. It captures the tree facade, the
 * section's ContentNode and its CategoryModel. When the just-wrapped model is emitted, apply calls
 * PureModelCategory._lambda$fetchFullContentModels$38. That method lists the children under
 * contentNode's own node id and maps them through a callback that stores them on the captured
 * model. The emitted model is passed along but not used there; the captured one is updated, and
 * both are the same object in fetchFullContentModels.
 */
package com.taobao.message.ui.category;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.message.ui.category.model.CategoryModel;

import tb.FunctionCallback;

public final class PureModelCategory$$Lambda$6 implements FunctionCallback {
    public static transient volatile IpChange $ipChange;
    private final TreeOpFacadeInterface arg$1;
    private final ContentNode arg$2;
    private final CategoryModel arg$3;

    private PureModelCategory$$Lambda$6(TreeOpFacadeInterface treeOpFacadeInterface, ContentNode contentNode, CategoryModel categoryModel) {
        this.arg$1 = treeOpFacadeInterface;
        this.arg$2 = contentNode;
        this.arg$3 = categoryModel;
    }

    public static FunctionCallback lambdaFactory$(TreeOpFacadeInterface treeOpFacadeInterface, ContentNode contentNode, CategoryModel categoryModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return new PureModelCategory$$Lambda$6(treeOpFacadeInterface, contentNode, categoryModel);
        }
        // With $ipChange set, the handler creates the callback via ipc$dispatch instead of the
        // private constructor.
        return (FunctionCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/ui/category/model/CategoryModel;)Ltb/fti;", new Object[]{treeOpFacadeInterface, contentNode, categoryModel});
    }

    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The cast requires a CategoryModel emission. The returned observable emits the
            // section's converted children.
            return PureModelCategory._lambda$fetchFullContentModels$38(this.arg$1, this.arg$2, this.arg$3, (CategoryModel) obj);
        }
        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
