/*
 * Application subclass whose onCreate and onTerminate first read the static $ipChange field. When
 * it holds an IpChange, the call goes to ipc$dispatch with a signature string and the receiver,
 * and the Application lifecycle method is skipped. ipc$super and the private super$ helpers still
 * let dispatched code reach the Application implementations, which are chosen by the hash of the
 * signature string.
 */
package com.taobao.homeai.collection;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CollectionApplication extends Application {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same object even if the field changes in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTerminate.()V", new Object[]{this});
            return;
        }
        super.onTerminate();
    }

    // Lets a hot patch call the superclass implementation selected by its signature.
    public static Object ipc$super(CollectionApplication application, String s, Object... os)
            throws InstantReloadException {
        int hashCode = s.hashCode();
        // The hash that matches neither known value throws, and the message carries the string and
        // its hash. The second value routes to super$onCreate and the first to super$onTerminate,
        // and both return null.
        if (hashCode != -364441911) {
            if (hashCode != 413640386) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/collection/CollectionApplication"));
            }
            application.super$onCreate();
            return null;
        }
        application.super$onTerminate();
        return null;
    }

    private void super$onCreate() {
        super.onCreate();
    }

    private void super$onTerminate() {
        super.onTerminate();
    }
}
