/*
 * Maps two layer keys to their implementing classes for the component container. getClassByName
 * resolves a key on demand, register puts the same pairs into the shared ClassPool, and preload
 * passes each key to ClassPool together with the application from Env. All three methods list the
 * same two keys, so adding or renaming a key means editing each of them.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeOfficialChatLayer;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.kit.util.Env;

        public class IHomeExportCService extends ExportComponentService {
            public static transient volatile IpChange $ipChange;

            @Override
        public Class<? extends IComponentized> getClassByName(String bizType) {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                return (Class<? extends IComponentized>)ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;",new Object[]{this,bizType});
            }
            Class clazz = null;
            // A String switch hashes its argument, so a null bizType throws NullPointerException;
            // an unknown key leaves clazz null, and null is returned.
            switch (bizType) {
                case "layer.message.official.chat":
                    clazz = IHomeOfficialChatLayer.class;
                    break;
                case "layer.message.chat.ihomechat":
                    clazz = IHomeChatLayer.class;
                    break;
            }
            return clazz;
        }

        public static void preload(){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("preload.()V",new Object[0]);
                return;
            }
            ClassPool.instance().preload(Env.getApplication(), "layer.message.official.chat");
            ClassPool.instance().preload(Env.getApplication(), "layer.message.chat.ihomechat");
        }

        public static void register(){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("register.()V",new Object[0]);
                return;
            }
            // TBExportCService puts this same key with OfficialChatLayer, so the class the pool
            // holds afterwards depends on which register runs last and on how ClassPool.put treats
            // an existing key.
            ClassPool.instance().put("layer.message.official.chat", IHomeOfficialChatLayer.class);
            ClassPool.instance().put("layer.message.chat.ihomechat",IHomeChatLayer.class);
        }
    }
