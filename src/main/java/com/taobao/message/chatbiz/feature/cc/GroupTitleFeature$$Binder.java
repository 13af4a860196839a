/*
 * Injects a GroupTitleFeature's dependency: the string-identity bind looks up the RxGroupService
 * for that identity under "im_cc" and stores it in the target's field.
 */
package com.taobao.message.chatbiz.feature.cc;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupService;

import io.reactivex.Observable;

public class GroupTitleFeature$$Binder implements TargetBinder<GroupTitleFeature> {
    @Override
    public void bind(GroupTitleFeature target, String mIdentity) {
        target.mRxGroupService = RxService.get(RxGroupService.class, mIdentity, "im_cc");

    }


    @Override
    public Observable<InjectResult> bind(GroupTitleFeature target, Object mIdentity) {
        // This overload injects nothing and emits a single empty InjectResult.
        return Observable.just(new InjectResult());
    }
}
