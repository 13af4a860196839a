/*
 * Serializable base for the publisher's entity models that gives each of them application
 * resources through gainResources().
 */
package com.taobao.homeai.publisher.entity;

import android.content.res.Resources;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;

import java.io.Serializable;

public class BaseElementModel implements Serializable {

    /**
     * Final, so all subclasses share this lookup; the resources come from the app-wide
     * AppContextProvider, not from a view or activity context.
     */
    public final Resources gainResources() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Resources) change.ipc$dispatch("gainResources.()Landroid/content/res/Resources;",
                    new Object[]{this});
        }
        return AppContextProvider.getInstance().getResources();
    }

    public transient static volatile IpChange $ipChange;

}
