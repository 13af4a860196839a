/*
 * Dagger-style factory that builds MusicPlayerManager instances from a Project provider. get
 * delegates to newInstance, which asks the provider for a Project and constructs a new manager, so
 * every call yields a separate instance. create is the static entry that wraps a provider in a new
 * factory.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * MusicPlayerManager Factory
 */
public final class MusicPlayerManagerFactory implements Factory {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object get() {
        // Routing get through newInstance gives both entry points the same construction.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
        }
        return newInstance();
    }

    /**
     * The provider is queried on every newInstance call and the result is not kept here, so how
     * Projects are shared is decided by the provider.
     */
    private final Provider<Project> projectProvider;

    public MusicPlayerManagerFactory(Provider<Project> projectProvider) {
        this.projectProvider = projectProvider;
    }

    public MusicPlayerManager newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MusicPlayerManager) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/media/ac;", new Object[]{this});
        }
        return new MusicPlayerManager(projectProvider.get());
    }

    public static MusicPlayerManagerFactory create(Provider<Project> projectProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MusicPlayerManagerFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;)Lcom/taobao/taopai/business/media/ad;", new Object[]{projectProvider});
        }
        return new MusicPlayerManagerFactory(projectProvider);
    }

}
