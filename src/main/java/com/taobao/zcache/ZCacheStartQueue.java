/*
 * init ignores its application and params arguments, and the static startUpdateQueue takes none.
 * Once the $ipChange hook declines the call, both end in the same DeprecatedQueueStub.program()
 * call.
 */
package com.taobao.zcache;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 已弃用，仅做兼容，调用转交给DeprecatedQueueStub
 */
@Deprecated
public class ZCacheStartQueue implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * Neither argument is read here, so null values change nothing.
     */
    public void init(Application application, HashMap<String, Object> params) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, params});
            return;
        }

        DeprecatedQueueStub.program();
    }

    /**
     * Static, so it needs no instance and no earlier init call.
     */
    public static void startUpdateQueue() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startUpdateQueue.()V", new Object[0]);
            return;
        }

        DeprecatedQueueStub.program();
    }

}
