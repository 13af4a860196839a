/*
 * Injects RelationTitleFeature's reactive relation service for a given data source, and gives an
 * identity-based bind that injects nothing. Each method forwards to the static IpChange hook when
 * it is set, and skips its own body.
 */
package com.taobao.message.chatbiz.feature.cc;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxRelationService;

import io.reactivex.Observable;

/**
* Description :  RelationTitleFeature compiler,don't modify
*/
public class RelationTitleFeature$$Binder implements TargetBinder<RelationTitleFeature> {
    /**
     * When non-null, this hook handles both bind calls and returns their results.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Observable<InjectResult> bind(RelationTitleFeature instance, Object identity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable<InjectResult>) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/RelationTitleFeature;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, instance, identity});
        }
        // Emits one empty InjectResult, so subscribers complete at once.
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(RelationTitleFeature instance, String dataSource) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/RelationTitleFeature;Ljava/lang/String;)V", new Object[]{this, instance, dataSource});
            return;
        }
        // Unlike the shop binder, this assigns the RxService lookup for "im_cc" directly, with no
        // null check.
        instance.mRxRelationService = RxService.get(RxRelationService.class,dataSource,"im_cc");
    }
}
