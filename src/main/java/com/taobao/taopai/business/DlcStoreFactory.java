/*
 * Dagger-style factory that yields DlcModule's store, taking a Context from its provider on each
 * get and passing it to the module's provider, which only succeeds on the main thread.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.taobao.taopai.download.MaterialFileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DlcStoreFactory implements Factory<MaterialFileSource>{
  private final Provider<Context> contextProvider;

  public DlcStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override 
  public MaterialFileSource get() {
    return provideDlcStore(contextProvider.get());
  }

  public static DlcStoreFactory create(Provider<Context> contextProvider) {
    return new DlcStoreFactory(contextProvider);
  }

  public static MaterialFileSource provideDlcStore(Context context) {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null result.
    return Preconditions.checkNotNull(DlcModule.provideDlcStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
