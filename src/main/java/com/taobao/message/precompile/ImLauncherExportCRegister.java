/*
 * Registers this module's chat layer components with the shared ClassPool under string names and
 * adds a GroupAtExtension to ComponentExtensionManager. register() binds three names to
 * IHomeOfficialChatLayer, IHomeChatLayer and GroupChatLayer. preload() asks ClassPool to preload
 * only the official chat name, using the application from Env. When $ipChange is set, both methods
 * forward to it instead.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.engine.extension.uiadapter.GroupChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeOfficialChatLayer;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.Env;

import app.media.GroupAtExtension;

public class ImLauncherExportCRegister {
    public static transient volatile IpChange $ipChange;
    public static void preload(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("preload.()V", new Object[0]);
        }else{
            ClassPool.instance().preload(Env.getApplication(),"layer.message.official.chat");
        }
    }
    public static void register(){
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("register.()V", new Object[0]);
        }else{
            // These three names must match the ones ImLauncherExportCService resolves, or lookups
            // by name will differ between the two paths.
            ClassPool.instance().put("layer.message.official.chat",IHomeOfficialChatLayer.class);
            ClassPool.instance().put("layer.message.chat.ihomechat",IHomeChatLayer.class);
            ClassPool.instance().put("layer.message.chat.ihomegroupchat",GroupChatLayer.class);
            ComponentExtensionManager.instance().addExtension(new GroupAtExtension());
        }
    }
}
