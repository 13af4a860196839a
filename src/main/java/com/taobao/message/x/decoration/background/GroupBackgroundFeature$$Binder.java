/*
 * Supplies the injection binder for GroupBackgroundFeature: the source-based bind does no
 * injection and emits one empty InjectResult, while the identity-based bind assigns the feature's
 * group service for the given identity from the "im_cc" data source.
 */
package com.taobao.message.x.decoration.background;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxGroupService;

import io.reactivex.Observable;

public class GroupBackgroundFeature$$Binder implements TargetBinder<GroupBackgroundFeature> {

  public Observable<InjectResult> bind(GroupBackgroundFeature target, Object source) {

    InjectResult result = new InjectResult();
    // Emits immediately with an empty result, so subscribers never wait on the source.
    return Observable.just(result);
  }

  public void bind(GroupBackgroundFeature target, String identify) {
    // Service inject
    target.mRxGroupService = RxService.get(RxGroupService.class, identify, "im_cc");
  }
}
