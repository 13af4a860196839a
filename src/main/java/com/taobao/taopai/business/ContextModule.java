/*
 * Provides an Android Context by asking the bound Fragment for its own. RecordFragmentComponent's
 * builder creates an instance of this module for its context provider.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {
    public static volatile transient IpChange $ipChange;

    @Provides
    public Context provideContext(final Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch(
                    "a.(Landroid/support/v4/app/Fragment;)Landroid/content/Context;"
                    , new Object[] { this, fragment });
        }
        // Fragment.getContext() returns null while the fragment is not attached to a host.
        return fragment.getContext();
    }
}
