/*
 * Injects OnShopResultFeature's message service for a given data source and gives an
 * identity-based bind that injects nothing. Each method first checks the static IpChange hook;
 * when it is set, the call and its arguments go to the hook and the local body is skipped.
 */
package com.taobao.message.chatbiz.feature.cc;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;

import io.reactivex.Observable;

/**
* Description :  OnShopResultFeature compiler,don't modify
*/
public class OnShopResultFeature$$Binder implements TargetBinder<OnShopResultFeature> {
    /**
     * When non-null, this hook takes over both bind methods.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public io.reactivex.Observable<InjectResult> bind(OnShopResultFeature instance, Object identity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/OnShopResultFeature;Ljava/lang/Object;)Lio/reactivex/x;", new Object[]{this, instance, identity});
        }
        // A single empty InjectResult lets the caller's stream finish at once.
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(OnShopResultFeature instance, String dataSource) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bind.(Lcom/taobao/message/chatbiz/feature/cc/OnShopResultFeature;Ljava/lang/String;)V", new Object[]{this, instance, dataSource});
            return;
        }
        // The DataSDKService is looked up twice under "im_cc". A missing service leaves
        // mMessageService null, which onReceive checks before sending.
        instance.mMessageService =
                                GlobalContainer.getInstance().get(DataSDKService.class,dataSource,"im_cc") == null ? null : GlobalContainer.getInstance().get(DataSDKService.class,dataSource,"im_cc").getMessageService();
    }
}
