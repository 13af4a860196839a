/*
 * Declares the component that takes a bound TaopaiParams, Activity and Session plus three modules,
 * and exposes the beauty filter manager and the session. BusinessComponentImpl implements it.
 */
package com.taobao.taopai.business;

import android.app.Activity;

import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;

import dagger.BindsInstance;
import dagger.Component;

@Component(
        modules = {
                BeautyFilterModule.class,
                TaopaiInstantRuntime.class,
                DlcCacheModule.class,
        }
)
public interface BusinessComponent {
    // All three bind methods must be called before build(); the implementation's builder enforces
    // this.
    @Component.Builder
    interface Builder {
        BusinessComponent build();

        @BindsInstance
        Builder bindParams(TaopaiParams params);

        @BindsInstance
        Builder bindActivity(Activity activity);

        @BindsInstance
        Builder bindSession(Session session);
    }

    BeautyFilterManager2 beautyFilter();

    Session session();
}
