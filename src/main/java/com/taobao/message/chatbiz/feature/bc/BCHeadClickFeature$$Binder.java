/*
 * Fills a BCHeadClickFeature's profile service. The identity overload takes it from the
 * DataSDKService registered for that identity under "im_bc". The Observable overload injects
 * nothing and emits an empty InjectResult.
 */
package com.taobao.message.chatbiz.feature.bc;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;

import io.reactivex.Observable;

public class BCHeadClickFeature$$Binder implements TargetBinder<BCHeadClickFeature> {
  public BCHeadClickFeature$$Binder() {
  }

  @Override
  public Observable<InjectResult> bind(BCHeadClickFeature target, Object object) {
    InjectResult result = new InjectResult();
    return Observable.just(result);
  }

  @Override
  public void bind(BCHeadClickFeature target, String identity) {

    // When no service is registered, mProfileService stays null, and the feature's listProfile
    // then does nothing.
    target.mProfileService =GlobalContainer.getInstance().get(DataSDKService.class,identity, "im_bc") == null? null: GlobalContainer.getInstance().get(DataSDKService.class,identity, "im_bc").getProfileService();
  }
}
