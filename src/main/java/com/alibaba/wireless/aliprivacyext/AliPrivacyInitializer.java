/*
 * Serializable entry point whose init starts the privacy engine and its bridges through
 * PrivacyCore.initialize; the HashMap argument is never read by the shown body.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class AliPrivacyInitializer implements Serializable{
    public static transient volatile IpChange $ipChange;

    public AliPrivacyInitializer() {
    }

    /**
     * When $ipChange holds an IpChange, the call goes to it instead; otherwise only the
     * Application is passed on.
     */
    public void init(Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else {
            PrivacyCore.initialize(application);
        }
    }
}
