/*
 * Starts the adapter layer from an Application.
 */
package com.taobao.alivfsadapter;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class InitAVFS implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * The config map is never read. Only the application is passed on, to the AVFSAdapterManager
     * singleton, unless a hot-patch hook takes the call.
     */
    public void init(Application application, HashMap<String,Object> config) {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            this.$ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this,application,config});
            return;
        }
        AVFSAdapterManager.getInstance().init(application);
    }

}
