/*
 * Injects a group service into an EnterShopTitleFeature target. The string-keyed bind looks the
 * service up per data source under a fixed "im_cc" key, while the reactive bind injects nothing.
 */
package com.taobao.message.chatbiz.feature.cc;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupService;

import io.reactivex.Observable;

public class EnterShopTitleFeature$$Binder implements TargetBinder<EnterShopTitleFeature> {
    @Override
    public Observable<InjectResult> bind(EnterShopTitleFeature target, Object rxMsgService) {
        // Emits one fresh InjectResult and completes without reading target or rxMsgService.
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(EnterShopTitleFeature target, String dataSource) {
        // Each call overwrites mRxGroupService, so the target keeps the service for the last
        // dataSource passed.
        target.mRxGroupService = RxService.get(RxGroupService.class, dataSource, "im_cc");
    }

}
