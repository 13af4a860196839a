/*
 * Adds a VideoChatFeature instance to the shared ComponentExtensionManager each time register is
 * called. preload does nothing once the hook check passes.
 */
package com.taobao.message.ui.biz.videochat.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.ui.biz.videochat.VideoChatFeature;

public class VideoChatExportCRegister {

    /**
     * When this hook is set, both static methods pass it their signature key and return without
     * running their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    public static void register(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("register.()V",new Object[0]);
            return;
        }
        ComponentExtensionManager.instance().addExtension(new VideoChatFeature());
    }

    public static void preload(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("preload.()V",new Object[0]);
            return;
        }
    }
}
