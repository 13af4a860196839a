/*
 * Fills CardLikeFeature's two service fields by looking each one up in GlobalContainer under the
 * feature's identity and the "im_cc" data source. The Observable overload binds nothing and just
 * emits an empty InjectResult.
 */
package com.taobao.message.groupchat.interactive;

import com.taobao.message.chat.component.messageflow.view.extend.wxaction.IWXActionService;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;

import io.reactivex.Observable;

public class CardLikeFeature$$Binder implements TargetBinder<CardLikeFeature> {
    @Override
    public Observable<InjectResult> bind(CardLikeFeature feature, Object target) {
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(CardLikeFeature feature, String identity) {
        // The facade is looked up twice, once for the null test and once to read its message
        // service, so the field stays null when no facade is registered.
        feature.mMessageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identity, "im_cc") == null?null:((IDataSDKServiceFacade)GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identity, "im_cc")).getMessageService();
        // The lookup result is cast and stored as is, so this field is null when nothing is
        // registered.
        feature.dynamicCardService = (IWXActionService)GlobalContainer.getInstance().get(IWXActionService.class, identity, "im_cc");
    }
}
