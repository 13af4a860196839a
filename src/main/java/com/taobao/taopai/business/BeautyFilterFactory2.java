/*
 * Supplies a BeautyFilterManager2 through Dagger's Factory interface. Four providers are captured
 * at construction. Each get() pulls a Context, TaopaiParams, MaterialFileSource and DataService
 * from them and hands all four to BusinessModule.provideBeautyFilter. The result is null-checked,
 * so a null from the module throws instead of being injected. Every method first reads the static
 * $ipChange hook; when it is set, the call and its arguments are forwarded through ipc$dispatch
 * and the local body is skipped.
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

public final class BeautyFilterFactory2 implements Factory {
    /**
     * Static and shared by all instances. Once non-null, it redirects every method of this class,
     * including the static ones.
     */
    public static transient volatile IpChange $ipChange;
    private final Provider<Context> contextProvider;
    private final Provider<MaterialFileSource> dlcProvider;
    private final Provider<DataService> request_sProvider;
    private final Provider<TaopaiParams> sessionProvider;

    /**
     * The parameter order is context, session, dlc, request, which differs from the field
     * declaration order. Callers of this constructor and of create must follow this order.
     */
    public BeautyFilterFactory2(Provider<Context> provider, Provider<TaopaiParams> provider2, Provider<MaterialFileSource> provider3, Provider<DataService> provider4) {
        this.contextProvider = provider;
        this.sessionProvider = provider2;
        this.dlcProvider = provider3;
        this.request_sProvider = provider4;
    }

    public static BeautyFilterFactory2 create(Provider<Context> provider, Provider<TaopaiParams> provider2, Provider<MaterialFileSource> provider3, Provider<DataService> provider4) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new BeautyFilterFactory2(provider, provider2, provider3, provider4);
        }
        return (BeautyFilterFactory2) ipChange.ipc$dispatch("a.(Ljavax/inject/a;Ljavax/inject/a;Ljavax/inject/a;Ljavax/inject/a;)Lcom/taobao/taopai/business/y;", new Object[]{provider, provider2, provider3, provider4});
    }

    /**
     * Static so the same construction path can be used without a factory instance.
     * Preconditions.checkNotNull throws a NullPointerException carrying the quoted message when
     * the module returns null.
     */
    public static BeautyFilterManager2 provideBeautyFilter(Context context, TaopaiParams params, MaterialFileSource materialFileSource, DataService dataService) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            BeautyFilterManager2 result = BusinessModule.provideBeautyFilter(context, params, materialFileSource, dataService);
            return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
        return (BeautyFilterManager2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/dlc/t;Lcom/taobao/taopai/business/request/DataService;)Lcom/taobao/taopai/business/beautyfilter/h;", new Object[]{context, params, materialFileSource, dataService});
    }

    /**
     * All four providers are queried on every call. Whether the objects are fresh or shared
     * depends on the providers' own scoping, not on this factory.
     */
    public BeautyFilterManager2 getBeautyFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return provideBeautyFilter(this.contextProvider.get(), this.sessionProvider.get(), this.dlcProvider.get(), this.request_sProvider.get());
        }
        return (BeautyFilterManager2) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/beautyfilter/h;", new Object[]{this});
    }

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getBeautyFilter();
        }
        return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
    }
}
