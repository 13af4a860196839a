/*
 * Dagger Factory that builds BeautyDataStore instances. get and createInstance both construct a
 * new store from the Context that contextProvider supplies at call time. Nothing is cached, so
 * each instance reloads its data from preferences in its constructor. create is a static shortcut
 * to the constructor.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeautyDataStoreFactory implements Factory {
    public static transient volatile IpChange $ipChange;

    /**
     * Queried on every createInstance call rather than once at construction.
     */
    private final Provider<Context> contextProvider;

    public BeautyDataStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
        }
        // The untyped Factory entry point, which simply delegates to the typed builder.
        return createInstance();
    }

    public BeautyDataStore createInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyDataStore) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/beautyfilter/d;", new Object[]{this});
        }
        return new BeautyDataStore(contextProvider.get());
    }

    public static BeautyDataStoreFactory create(Provider<Context> contextProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BeautyDataStoreFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;)Lcom/taobao/taopai/business/beautyfilter/e;",
                    new Object[]{contextProvider});
        }
        return new BeautyDataStoreFactory(contextProvider);
    }
}
