/*
 * Wires a WeexSearchLayer to two components taken from an OpenContext: the base Weex component and
 * the message search bar. The object-taking bind waits for both component streams and hands each
 * matching pair to a combiner built around the layer. That combiner stores each component in the
 * layer's field and assembles it, then yields an InjectResult. When the $ipChange hook is set,
 * both bind methods forward to it and skip their own logic.
 */
package com.taobao.message.ui.search;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.ui.component.weex.WeexComponent;

import io.reactivex.Observable;

public class WeexSearchLayer$$Binder implements TargetBinder<WeexSearchLayer> {
    /**
     * Patch hook read by every method here; when it is non-null, calls are forwarded through
     * ipc$dispatch with a method signature string.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void bind(WeexSearchLayer weexSearchLayer, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/search/WeexSearchLayer;Ljava/lang/String;)V", new Object[]{this, weexSearchLayer, str});
        }
    }

    @Override
    public Observable<InjectResult> bind(WeexSearchLayer weexSearchLayer, Object obj) {
        IpChange ipChange = $ipChange;
        // obj must be an OpenContext or the cast throws. ofType filters each component stream down
        // to the wanted class. zip emits only once both streams have produced an item, so if
        // either component never appears, no InjectResult is emitted.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Observable.zip(((OpenContext) obj).getComponent("component.key.base.weex").ofType(WeexComponent.class), ((OpenContext) obj).getComponent("component.message.search.bar").ofType(ComponentSearchBar.class), WeexSearchLayer$$Binder$$Lambda$1.lambdaFactory$(weexSearchLayer)) : (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/search/WeexSearchLayer;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, weexSearchLayer, obj});
    }

    /**
     * Each field is set before assembleComponent is called on the same component, with the Weex
     * component handled before the search bar; the returned InjectResult carries no data.
     */
    public static InjectResult _lambda$bind$252(WeexSearchLayer weexSearchLayer, WeexComponent weexComponent, ComponentSearchBar componentSearchBar) throws Exception {
        weexSearchLayer.mWeexComponent = weexComponent;
        weexSearchLayer.assembleComponent(weexComponent);
        weexSearchLayer.mSearchBarComponent = componentSearchBar;
        weexSearchLayer.assembleComponent(componentSearchBar);
        return new InjectResult();
    }
}
