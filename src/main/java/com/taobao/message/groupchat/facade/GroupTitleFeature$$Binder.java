/*
 * Supplies injection for GroupTitleFeature. The string-keyed bind fills mRxGroupService from
 * RxService for the given data source under the "im_cc" key. The object-keyed bind injects nothing
 * and emits a single empty InjectResult.
 */
package com.taobao.message.groupchat.facade;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupService;

import io.reactivex.Observable;

/**
 * binder of GroupTitleFeature
 * Feature class : com.taobao.message.groupchat.facade.GroupTitleFeature
 */
public class GroupTitleFeature$$Binder implements TargetBinder<GroupTitleFeature> {

    @Override
    public Observable<InjectResult> bind(GroupTitleFeature feature, Object source) {
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(GroupTitleFeature feature, String dataSource) {

        feature.mRxGroupService = RxService.get(RxGroupService.class, dataSource, "im_cc");

    }
}
