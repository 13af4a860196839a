/*
 * Start-up hook that has InteractionTypeConfig load its settings using the application as context,
 * unless $ipChange takes the call.
 */
package com.fenrinex.homeai.interaction;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class InteractionBootstrap {
    public static transient volatile IpChange $ipChange;

    public static void init(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",
                    new Object[]{application, hashMap});
        } else {
            // Only the application is passed on; the map argument is not read on this path.
            InteractionTypeConfig.getInstance().load(application);
        }
    }
}
