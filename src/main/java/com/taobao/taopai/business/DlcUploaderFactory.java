/*
 * Dagger-style factory for MaterialFileContext: each get pulls a context, data service, store and
 * params from its four providers and hands them to DlcModule.provideDlcUploader. That module
 * method constructs a new MaterialFileContext on every call, so each get yields a distinct object,
 * while the store inside it is whatever storeProvider returns. The static provideDlcUploader adds
 * a null check, so a null result would throw with the given message.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.download.MaterialFileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DlcUploaderFactory implements Factory<MaterialFileContext>{
  private final Provider<Context> contextProvider;
  private final Provider<DataService> dataServiceProvider;
  private final Provider<MaterialFileSource> storeProvider;
  private final Provider<TaopaiParams> paramsProvider;

  public DlcUploaderFactory(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider, Provider<MaterialFileSource> storeProvider, Provider<TaopaiParams> paramsProvider) {
    this.contextProvider = contextProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.storeProvider = storeProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override 
  public MaterialFileContext get() {
    // Providers are resolved in argument order: context, data service, store, then params. If
    // storeProvider is a DlcStoreFactory, this call must run on the main thread.
    return provideDlcUploader(contextProvider.get(), dataServiceProvider.get(), storeProvider.get(), paramsProvider.get());
  }

  public static DlcUploaderFactory create(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider, Provider<MaterialFileSource> storeProvider, Provider<TaopaiParams> paramsProvider) {
    return new DlcUploaderFactory(contextProvider, dataServiceProvider, storeProvider, paramsProvider);
  }

  public static MaterialFileContext provideDlcUploader(Context context, DataService dataService, MaterialFileSource store, TaopaiParams params) {
    return Preconditions.checkNotNull(DlcModule.provideDlcUploader(context, dataService, store, params), "Cannot return null from a non-@Nullable @Provides method");
  }
}
