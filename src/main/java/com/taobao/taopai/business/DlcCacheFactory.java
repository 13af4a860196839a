/*
 * Dagger-style factory that supplies a MaterialFileSource by taking a Context from its provider on
 * each get and delegating to DlcCacheModule.provideDlcStore, which only succeeds on the main
 * thread.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.taobao.taopai.download.MaterialFileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DlcCacheFactory implements Factory<MaterialFileSource>{
  private final Provider<Context> contextProvider;

  public DlcCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override 
  public MaterialFileSource get() {
    return provideDlcStore(contextProvider.get());
  }

  public static DlcCacheFactory create(Provider<Context> contextProvider) {
    return new DlcCacheFactory(contextProvider);
  }

  public static MaterialFileSource provideDlcStore(Context context) {
    // The checkNotNull wrapper turns a null store into a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(DlcCacheModule.provideDlcStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
