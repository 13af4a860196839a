/*
 * Fills the service fields of an OfficialChatLayer. The string overload fetches the template-sync
 * and unit-center services from the global container and writes them into the layer. The source
 * overload injects nothing and emits a single empty InjectResult. Both methods first hand the call
 * to the static $ipChange hook when it is set.
 */
package com.taobao.message.official;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.uibiz.service.templatesync.ITemplateSyncService;
import com.taobao.message.uibiz.service.unitcenter.IUnitCenterService;

import io.reactivex.Observable;

public class OfficialChatLayer$$Binder implements TargetBinder<OfficialChatLayer> {
    public static transient volatile IpChange $ipChange;

    @Override
    public Observable<InjectResult> bind(OfficialChatLayer target, Object source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/official/OfficialChatLayer;Ljava/lang/Object;)Lio/reactivex/y;", new Object[]{this, target, source});
        }
        // Nothing is read from the source object; a subscriber receives one empty result and then
        // completion.
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(OfficialChatLayer target, String identify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/official/OfficialChatLayer;Ljava/lang/String;)V", new Object[]{this, target, identify});
            return;
        }
        // Assigns straight into the layer's fields through the container singleton, so target must
        // be non-null.
        target.mTemplateSyncService = GlobalContainer.getInstance().get(ITemplateSyncService.class);
        target.mUnitCenterService = GlobalContainer.getInstance().get(IUnitCenterService.class);
    }
}
