/*
 * Resolves component names to layer classes for the dynamic container as an
 * ExportComponentService. getClassByName maps the same three names that ImLauncherExportCRegister
 * puts into ClassPool and returns null for any other name. A null name throws NullPointerException
 * from the string switch. ipc$super always throws InstantReloadException, naming the requested
 * method and its hash code.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.engine.extension.uiadapter.GroupChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeOfficialChatLayer;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;

public class ImLauncherExportCService extends ExportComponentService{
    public static transient volatile IpChange $ipChange;
    @Override
    public Class<? extends IComponentized> getClassByName(String name){
        // When $ipChange is set, the lookup is delegated and its result cast to Class.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Class)$ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        }else{
            switch(name){
                case "layer.message.official.chat":
                    return IHomeOfficialChatLayer.class;
                case "layer.message.chat.ihomechat":
                    return IHomeChatLayer.class;
                case "layer.message.chat.ihomegroupchat":
                    return GroupChatLayer.class;
                // Unknown names give null rather than an exception, so callers must check the
                // result.
                default:
                    return null;
            }
        }
    }

    public static Object ipc$super(ImLauncherExportCService service, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/message/precompile/ImLauncherExportCService"));
    }
}
