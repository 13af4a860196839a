/*
 * Stores the category list component on a CategoryListLayer. The Object-context bind looks the
 * component up by key in an OpenContext, keeps only ComponentCategoryList instances, and maps each
 * one to an InjectResult. Each method first defers to $ipChange when it is set.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.ui.category.ComponentCategoryList;

import io.reactivex.Observable;

public class CategoryListLayer$$Binder implements TargetBinder<CategoryListLayer> {
    /**
     * When this is non-null, each method passes its receiver and arguments to ipc$dispatch under a
     * signature string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(CategoryListLayer target, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/CategoryListLayer;Ljava/lang/String;)V", new Object[]{this, target, name});
        }
    }

    /**
     * Each component passed in overwrites compList on the layer, and a new, empty InjectResult is
     * returned.
     */
    public static InjectResult _lambda$bind$247(CategoryListLayer layer, ComponentCategoryList componentCategoryList) throws Exception {
        layer.compList = componentCategoryList;
        return new InjectResult();
    }

    @Override
    public Observable<InjectResult> bind(CategoryListLayer target, Object context) {
        IpChange ipChange = $ipChange;
        // The context must be an OpenContext or the cast throws. Emissions under the key that are
        // not ComponentCategoryList are dropped by ofType before the map runs.
        return ipChange == null ? ((OpenContext) context).getComponent("component.message.category.list").ofType(ComponentCategoryList.class).map(CategoryListLayer$$Binder$$Lambda$1.lambdaFactory$(target)) : (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/CategoryListLayer;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, target, context});
    }
}
