/*
 * Injects the gallery component into a PictureHistoryLayer. The Observable-returning bind treats
 * its argument as an OpenContext, asks it for the component registered as
 * "component.message.gallery", keeps only ComponentGallery emissions and maps each through a
 * function built from the target. A non-null $ipChange replaces either bind's body with a dispatch
 * to that hook.
 */
package com.taobao.message.ui.gallery;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.custom.protocol.OpenContext;

import io.reactivex.Observable;

public class PictureHistoryLayer$$Binder implements TargetBinder<com.taobao.message.ui.gallery.PictureHistoryLayer> {
    public static transient volatile IpChange $ipChange;

    @Override
    public Observable<InjectResult> bind(final PictureHistoryLayer target, Object object) {
        IpChange ipChange = $ipChange;
        // A non-OpenContext argument throws ClassCastException here; ofType drops any component
        // that is not a ComponentGallery, so the result may emit nothing.
        return ipChange != null ? (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/gallery/PictureHistoryLayer;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, target, object}) : ((OpenContext) object).getComponent("component.message.gallery").ofType(ComponentGallery.class).map(PictureHistoryLayer$$Binder$$Lambda$1.lambdaFactory$(target));
    }

    /**
     * The field is set before assembleComponent runs, so the layer already holds the component
     * during assembly; the returned InjectResult carries no data.
     */
    public static InjectResult _lambda$bind$251(PictureHistoryLayer target, ComponentGallery componentGallery) throws Exception {
        target.mComponentGallery = componentGallery;
        target.assembleComponent(componentGallery);
        return new InjectResult();
    }

    @Override
    public void bind(com.taobao.message.ui.gallery.PictureHistoryLayer p, String key) {
        IpChange ipChange = $ipChange;
        // Without the hook this overload does nothing.
        if (ipChange != null) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/ui/gallery/PictureHistoryLayer;Ljava/lang/String;)V", new Object[]{this, p, key});
        }
    }
}
