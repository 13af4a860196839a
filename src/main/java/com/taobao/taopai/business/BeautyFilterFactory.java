/*
 * Builds BeautyFilterManager2 instances for the dependency graph. It holds four providers; get()
 * forwards to provide(), which reads a Context, DataService, MaterialFileSource and TaopaiParams
 * from them and passes all four to the static provideBeautyFilter. That method delegates to
 * BeautyFilterModule and rejects a null result. Every method first checks the static $ipChange
 * hook; when the hook is set, the call and its arguments go to the hook and the body does not run.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.download.MaterialFileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeautyFilterFactory implements Factory {
    /**
     * One static hook is shared by all instances. When it is non-null, each method below returns
     * whatever its ipc$dispatch call returns instead of running its own body.
     */
    public static volatile transient IpChange $ipChange;
    private final Provider<Context> contextProvider;
    private final Provider<DataService> dataServiceProvider;
    private final Provider<MaterialFileSource> dlcLoaderProvider;
    private final Provider<TaopaiParams> paramsProvider;

    /**
     * This is the factory contract's untyped entry point, and it returns the same object that
     * provide() would return.
     */
    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[] { this });
        }
        return this.provide();
    }

    public BeautyFilterFactory(final Provider<Context> contextProvider,
                               final Provider<DataService> dataServiceProvider
            , final Provider<MaterialFileSource> dlcLoaderProvider,
                               final Provider<TaopaiParams> paramsProvider) {
        this.contextProvider = contextProvider;
        this.dataServiceProvider = dataServiceProvider;
        this.dlcLoaderProvider = dlcLoaderProvider;
        this.paramsProvider = paramsProvider;
    }

    /**
     * Each call reads all four providers again. Whether repeated calls share dependencies
     * therefore depends on how the caller wrapped those providers, because this factory caches
     * nothing itself.
     */
    public BeautyFilterManager2 provide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyFilterManager2) ipChange.ipc$dispatch(
                    "a.()Lcom/taobao/taopai/business/beautyfilter/h;", new Object[] { this });
        }
        return provideBeautyFilter(contextProvider.get(), dataServiceProvider.get()
                , dlcLoaderProvider.get(), paramsProvider.get());
    }

    /**
     * BusinessComponentImpl.initialize calls this and wraps the result in DoubleCheck, so the
     * manager is built at most once per component.
     */
    public static BeautyFilterFactory create(final Provider<Context> contextProvider,
                                             final Provider<DataService> dataServiceProvider
            , final Provider<MaterialFileSource> dlcLoaderProvider,
                                             final Provider<TaopaiParams> paramsProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyFilterFactory) ipChange.ipc$dispatch(
                    "a.(Ljavax/inject/a;Ljavax/inject/a;Ljavax/inject/a;Ljavax/inject/a;)Lcom/taobao/taopai/business/p;"
                    , new Object[] { contextProvider, dataServiceProvider, dlcLoaderProvider
                            , paramsProvider });
        }
        return new BeautyFilterFactory(contextProvider, dataServiceProvider, dlcLoaderProvider,
                paramsProvider);
    }

    public static BeautyFilterManager2 provideBeautyFilter(final Context context,
                                                           final DataService service
            , final MaterialFileSource fileSource, final TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyFilterManager2) ipChange.ipc$dispatch(
                    "a.(Landroid/content/Context;Lcom/taobao/taopai/business/request/DataService;Lcom/taobao/taopai/dlc/t;Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/beautyfilter/h;"
                    , new Object[] { context, service, fileSource, params });
        }
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so callers of this path never receive null.
        return Preconditions.checkNotNull(
                BeautyFilterModule.provideBeautyFilter(context, service, fileSource, params)
                , "Cannot return null from a non-@Nullable @Provides method");
    }
}
