/*
 * Dagger-style factory that supplies TaopaiParams by taking a SocialRecordVideoFragment from its
 * provider on each get and reading the params through TaopaiParamsModule. The result is the
 * fragment's own mTaopaiParams object, not a copy. If that field is null, the checkNotNull wrapper
 * throws with the given message.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaopaiParamsFactory implements Factory<TaopaiParams>{
  private final Provider<SocialRecordVideoFragment> fragmentProvider;

  public TaopaiParamsFactory(Provider<SocialRecordVideoFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override 
  public TaopaiParams get() {
    return provideTaopaiParams(fragmentProvider.get());
  }

  public static TaopaiParamsFactory create(Provider<SocialRecordVideoFragment> fragmentProvider) {
    return new TaopaiParamsFactory(fragmentProvider);
  }

  public static TaopaiParams provideTaopaiParams(SocialRecordVideoFragment fragment) {
    return Preconditions.checkNotNull(TaopaiParamsModule.provideTaopaiParams(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
