/*
 * Supplies injection for EnterShopTitleFeature: the observable bind injects nothing and emits one
 * empty result, while the identity bind fills the group member service.
 */
package com.taobao.message.groupchat.compat;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupMemberService;

import io.reactivex.Observable;

public class EnterShopTitleFeature$$Binder implements TargetBinder<EnterShopTitleFeature> {
    @Override
    public Observable<InjectResult> bind(EnterShopTitleFeature injector, Object obj) {
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(EnterShopTitleFeature injector, String identity) {
        // The data source matches the one named on the field's RxService annotation.
        injector.mRxGroupMemberService = RxService.get(RxGroupMemberService.class, identity, "im_cc");
    }
}
