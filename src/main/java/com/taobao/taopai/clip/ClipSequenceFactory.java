/*
 * Builds ClipSequence instances for dependency injection, taking a fresh Project from the provider
 * on each get call. create only wraps a provider, so no Project is requested until get or
 * createClipSequence runs.
 */
package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClipSequenceFactory implements Factory {
    public static transient volatile IpChange $ipChange;
    /**
     * Queried once per created sequence, never cached here.
     */
    private final Provider<Project> projectProvider;

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this}) : createClipSequence();
    }

    public ClipSequenceFactory(Provider<Project> projectProvider2) {
        this.projectProvider = projectProvider2;
    }

    public ClipSequence createClipSequence() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ClipSequence) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/clip/a;", new Object[]{this}) : new ClipSequence(this.projectProvider.get());
    }

    /**
     * Static entry point that stores the provider without calling it.
     */
    public static ClipSequenceFactory create(Provider<Project> projectProvider2) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ClipSequenceFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;)Lcom/taobao/taopai/clip/b;", new Object[]{projectProvider2}) : new ClipSequenceFactory(projectProvider2);
    }
}
