/*
 * Wires three components from an OpenContext into a CategoryLayer. bind takes the context as a
 * plain Object, looks up the list, head and head-bar components by string key, filters each stream
 * by type, and zips them. As a result _lambda$bind$248 runs only once all three have emitted; it
 * stores each component in its field, assembles it into the layer and returns an InjectResult. The
 * String overload does nothing locally. Each public entry first checks the static $ipChange hook
 * and, if it is set, forwards the call through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;

import io.reactivex.Observable;

public class CategoryLayer$$Binder implements TargetBinder<CategoryLayer> {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.message.container.annotation.model.TargetBinder
    public Observable<InjectResult> bind(CategoryLayer categoryLayer, Object obj) {
        IpChange ipChange = $ipChange;
        // obj must be an OpenContext or the cast throws. Observable.zip pairs emissions by index,
        // so one emission per key yields one InjectResult; if any key never emits a value of the
        // matching type, nothing is emitted.
        return ipChange == null ? Observable.zip(((OpenContext) obj).getComponent("component.message.category.list").ofType(ComponentCategoryList.class), ((OpenContext) obj).getComponent("component.message.category.head").ofType(ComponentCategoryHead.class), ((OpenContext) obj).getComponent("component.message.category.headbar").ofType(ComponentHeadBar.class), CategoryLayer$$Binder$$Lambda$1.lambdaFactory$(categoryLayer)) : (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/CategoryLayer;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, categoryLayer, obj});
    }

    /**
     * Each field is set just before assembleComponent is called for that component, in the order
     * list, head, then head bar; the returned InjectResult carries no data of its own.
     */
    public static InjectResult _lambda$bind$248(CategoryLayer categoryLayer, ComponentCategoryList componentCategoryList, ComponentCategoryHead componentCategoryHead, ComponentHeadBar componentHeadBar) throws Exception {
        categoryLayer.compList = componentCategoryList;
        categoryLayer.assembleComponent(componentCategoryList);
        categoryLayer.compHead = componentCategoryHead;
        categoryLayer.assembleComponent(componentCategoryHead);
        categoryLayer.compBar = componentHeadBar;
        categoryLayer.assembleComponent(componentHeadBar);
        return new InjectResult();
    }

    @Override // com.taobao.message.container.annotation.model.TargetBinder
    public void bind(CategoryLayer categoryLayer, String str) {
        IpChange ipChange = $ipChange;
        // With no hook installed this overload has no effect, and the String argument is ignored.
        if (ipChange == null) {
            return;
        }
        ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/layer/CategoryLayer;Ljava/lang/String;)V", new Object[]{this, categoryLayer, str});
    }
}
