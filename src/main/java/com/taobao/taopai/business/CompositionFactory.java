/*
 * Supplies the stage's Composition0 through Dagger's Factory interface. get() pulls a
 * StageController from the captured provider and asks BusinessModule.provideComposition for its
 * composition. A null result is rejected with a NullPointerException. Each method checks the
 * static $ipChange hook first and forwards the call through ipc$dispatch when it is set.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.stage.StageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompositionFactory implements Factory {
    public static transient volatile IpChange $ipChange;
    private final Provider<StageController> stageProvider;

    public CompositionFactory(Provider<StageController> provider) {
        this.stageProvider = provider;
    }

    /**
     * Static creation entry point. When no hook is installed it is equivalent to calling the
     * constructor directly.
     */
    public static CompositionFactory create(Provider<StageController> provider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new CompositionFactory(provider);
        }
        return (CompositionFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;)Lcom/taobao/taopai/business/v;", new Object[]{provider});
    }

    public static Composition0 provideComposition(StageController stage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Composition0 result = BusinessModule.provideComposition(stage);
            return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
        return (Composition0) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/business/session/Composition0;", new Object[]{stage});
    }

    /**
     * The provider is queried on each call, so a change of stage behind the provider is reflected
     * in the next result.
     */
    public Composition0 getComposition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return provideComposition(this.stageProvider.get());
        }
        return (Composition0) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/session/Composition0;", new Object[]{this});
    }

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getComposition();
        }
        return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
    }
}
