/*
 * Application class for the topic bundle, whose onCreate only calls the Application implementation
 * unless $ipChange is set, in which case the call goes there instead.
 */
package com.taobao.homeai.topic;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TopicApplication extends Application {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
        } else {
            super.onCreate();
        }
    }

    /**
     * Lets code outside this class run the superclass method. The hash of the given name picks the
     * case, and any hash without a case throws InstantReloadException carrying the name, its hash
     * and this class path.
     */
    public static Object ipc$super(TopicApplication application, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 413640386:
                application.super$onCreate();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/TopicApplication"));
        }
    }

    /**
     * Needed because super.onCreate() can be called only from an instance method of this class,
     * not from the static ipc$super.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
