/*
 * Exposes one component under the name "component.message.chat.MessageFlowWithInput", backed by
 * MessageFlowWithInputOpenComponent. getClassByName resolves that name to the class on request.
 * register stores the same name-to-class pair in the shared ClassPool and adds an
 * ActionMenuFeature extension. preload passes the name and the application to ClassPool's preload.
 * The name string is repeated in all three methods, so renaming it means changing each one.
 */
package com.taobao.message.ui.biz.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.uibiz.chat.drawermenu.feature.ActionMenuFeature;

public class MessageUIBizExportCService extends ExportComponentService {
    public static transient volatile IpChange $ipChange;
    @Override
    public Class<? extends IComponentized> getClassByName(String componentName) {
        if(null != $ipChange){
            return (Class<? extends IComponentized>) $ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;",new Object[]{this,componentName});
        }
        Class<? extends IComponentized> target = null;
        // componentName must be non-null, because switching on a null String throws
        // NullPointerException; any other unknown name returns null.
        switch (componentName) {
            case "component.message.chat.MessageFlowWithInput": {
                target = MessageFlowWithInputOpenComponent.class;
            }
            break;

            default:
                break;
        }
        return target;
    }

    public static void preload() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("preload.()V",new Object[0]);
            return;
        }
        ClassPool.instance().preload(Env.getApplication(),"component.message.chat.MessageFlowWithInput");
    }

    public static void register() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("register.()V",new Object[0]);
            return;
        }
        ClassPool.instance().put("component.message.chat.MessageFlowWithInput",MessageFlowWithInputOpenComponent.class);
        // Each call creates and adds another ActionMenuFeature instance.
        ComponentExtensionManager.instance().addExtension(new ActionMenuFeature());
    }
}
