/*
 * Start-up hook for the render engine: clears WXRenderUI.SO_DEBUG_ON, then gives RenderManager the
 * application and a new ImageAdapter as its UI listener.
 */
package app.core;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

public class RenderBootstrap {
    public static transient volatile IpChange $ipChange;

    public static void init(Application application) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Landroid/app/Application;)V",new Object[]{application});
            return;
        }
        WXRenderUI.SO_DEBUG_ON = false;
        RenderManager.getInstance()
                .setApplication(application)
                .setUiListener(new ImageAdapter());
    }
}
