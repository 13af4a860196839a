/*
 * Injects a DynamicInputFeature's group service from the global container for a given data source
 * type, and offers an identity-based bind that injects nothing.
 */
package com.taobao.message.chatbiz.feature.multi;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;

import io.reactivex.Observable;

public class DynamicInputFeature$$Binder implements TargetBinder<com.taobao.message.chatbiz.feature.multi.DynamicInputFeature>{

  @Override
  public void bind(com.taobao.message.chatbiz.feature.multi.DynamicInputFeature target, String dataSourceType) {
    // The service is looked up by data source type and "im_cc"; if none is registered the field
    // becomes null rather than calling getGroupService on null.
    target.mGroupService = GlobalContainer.getInstance().get(DataSDKService.class,dataSourceType,"im_cc") == null ? null : GlobalContainer.getInstance().get(DataSDKService.class,dataSourceType,"im_cc").getGroupService();
  }

  @Override
  public Observable<InjectResult> bind(com.taobao.message.chatbiz.feature.multi.DynamicInputFeature target, Object targetIdentity) {
    // Emits one empty InjectResult immediately, leaving target unchanged.
    return Observable.just(new InjectResult());
  }
}
