/*
 * Injects the two im_cc services that CardLikeFeature declares with @Service. The String-identity
 * bind looks up a DataSDKService under that identity in GlobalContainer and keeps its message
 * service, then looks up an IDynamicCardService the same way. The Observable form, when no patch
 * is set, emits an empty InjectResult and leaves the target untouched. Both methods first hand the
 * call to an installed IpChange patch, if any.
 */
package com.taobao.message.chatbiz.feature.cc;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import io.reactivex.Observable;

public class CardLikeFeature$$Binder implements TargetBinder<CardLikeFeature> {
    /**
     * Checked at the top of each method; when non-null, the call goes to the patch with the
     * method's signature string and the body here is skipped.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Observable<InjectResult> bind(CardLikeFeature injectTo, Object dataClient) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return Observable.just(new InjectResult());
        }
        return (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/CardLikeFeature;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, injectTo, dataClient});
    }

    @Override
    public void bind(CardLikeFeature injectTo, String identity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identity, "im_cc");
            // A missing DataSDKService leaves mMessageService null instead of throwing, which is
            // why the feature checks that field before saving.
            injectTo.mMessageService = dataSDKService == null ? null : GlobalContainer.getInstance().get(DataSDKService.class, identity, "im_cc").getMessageService();
            injectTo.dynamicCardService = GlobalContainer.getInstance().get(IDynamicCardService.class, identity, "im_cc");
            return;
        }
        ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/CardLikeFeature;Ljava/lang/String;)V", new Object[]{this, injectTo, identity});
    }
}
