/*
 * Binder for ConversationTitleFeature: the object-based bind injects nothing and emits a single
 * empty result, while the identity-based bind fills the feature's profile service for the given
 * identity and the "im_cc" data source.
 */
package com.taobao.message.chat.component.chat;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxProfileService;

import io.reactivex.Observable;

public class ConversationTitleFeature$$Binder implements TargetBinder<ConversationTitleFeature> {
    @Override
    public Observable<InjectResult> bind(ConversationTitleFeature target, Object extra) {
        // Nothing is injected through this path; the one empty InjectResult just signals
        // completion to any subscriber.
        return Observable.just(new InjectResult());
    }

    @Override
    public void bind(ConversationTitleFeature target, String identity) {
        // The "im_cc" source matches the dataSource on the feature's RxService annotation, so the
        // service is tied to that source and the caller's identity.
        target.mProfileService = RxService.get(RxProfileService.class, identity, "im_cc");
    }
}
