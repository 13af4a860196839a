/*
 * Supplies the stage's StageEventPoster feature through Dagger's Factory interface. get() pulls a
 * StageController from the captured provider, and BusinessModule.provideStageService looks up the
 * feature on it by class. A missing feature, returned as null, is turned into a
 * NullPointerException instead of being injected. Each method checks the static $ipChange hook
 * first and forwards through ipc$dispatch when it is set.
 */
package com.taobao.taopai.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StageServiceFactory implements Factory {
    public static transient volatile IpChange $ipChange;
    private final Provider<StageController> stageProvider;

    public StageServiceFactory(Provider<StageController> provider) {
        this.stageProvider = provider;
    }

    /**
     * Static creation entry point. Without a hook, it only wraps the provider in a new factory.
     */
    public static StageServiceFactory create(Provider<StageController> provider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new StageServiceFactory(provider);
        }
        return (StageServiceFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;)Lcom/taobao/taopai/business/x;", new Object[]{provider});
    }

    /**
     * Rejects a null feature lookup, so injection sites can assume a non-null poster.
     */
    public static StageEventPoster provideStageService(StageController stage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StageEventPoster result = BusinessModule.provideStageService(stage);
            return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
        return (StageEventPoster) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/v;)Lcom/taobao/taopai/stage/cl;", new Object[]{stage});
    }

    /**
     * The stage is re-fetched from the provider on every call, and the feature lookup is repeated
     * each time.
     */
    public StageEventPoster getStageService() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return provideStageService(this.stageProvider.get());
        }
        return (StageEventPoster) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/stage/cl;", new Object[]{this});
    }

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getStageService();
        }
        return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
    }
}
