/*
 * Supplies an Android Context derived from a Fragment through Dagger's Factory interface. A
 * ContextModule instance and a Fragment provider are captured at construction. On each get(), the
 * current fragment is passed to the module's provideContext, and the result is null-checked.
 * Unlike the static-module factories, this one needs the module object itself. Each method checks
 * the static $ipChange hook first and forwards to ipc$dispatch when it is set.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory {
    public static transient volatile IpChange $ipChange;
    private final Provider<Fragment> fragmentProvider;
    private final ContextModule module;

    public ContextFactory(ContextModule contextModule, Provider<Fragment> provider) {
        this.module = contextModule;
        this.fragmentProvider = provider;
    }

    public static ContextFactory create(ContextModule contextModule, Provider<Fragment> provider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new ContextFactory(contextModule, provider);
        }
        return (ContextFactory) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/q;Ljavax/inject/a;)Lcom/taobao/taopai/business/r;", new Object[]{contextModule, provider});
    }

    /**
     * The module is passed in explicitly because provideContext is an instance method of
     * ContextModule. A null Context, for example from a fragment the module cannot resolve, throws
     * a NullPointerException here.
     */
    public static Context provideContext(ContextModule instance, Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context result = instance.provideContext(fragment);
            return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
        return (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/q;Landroid/support/v4/app/Fragment;)Landroid/content/Context;", new Object[]{instance, fragment});
    }

    /**
     * A fresh fragment is fetched from the provider on each call, so the context follows whichever
     * fragment the provider currently returns.
     */
    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return provideContext(this.module, this.fragmentProvider.get());
        }
        return (Context) ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
    }

    @Override
    public Object get() {
        // The hook test is written the other way round from the sibling methods, but the behaviour
        // is the same: forward when the hook is set, otherwise build the context locally.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
        }
        return getContext();
    }
}
