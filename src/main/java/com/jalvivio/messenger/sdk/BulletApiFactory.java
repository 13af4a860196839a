/*
 * Static factory that returns a new BulletApiImpl bound to the given Activity, unless the static
 * $ipChange hook is set and supplies the instance; the private constructor keeps the class from
 * being instantiated.
 */
package com.jalvivio.messenger.sdk;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

public final class BulletApiFactory {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private BulletApiFactory() {
    }

    public static IBulletApi createBulletApi(Activity activity) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (IBulletApi) ipChange.ipc$dispatch("createBulletApi.(Landroid/app/Activity;)Lcom/jalvivio/messenger/sdk/IBulletApi;", new Object[]{activity}) : new BulletApiImpl(activity);
    }
}
