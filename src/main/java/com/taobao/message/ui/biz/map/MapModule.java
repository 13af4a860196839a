/*
 * Registers the map module with the message framework: its exported components, a converter for
 * messages of type 116, and a listener that names their flow item.
 */
package com.taobao.message.ui.biz.map;

import com.taobao.message.chat.component.messageflow.base.IGetItemNameListener;
import com.taobao.message.chat.component.messageflow.convert.MessageViewConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.message.ComponentMapping;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.ui.biz.map.message.GEOMessageConverter;
import com.taobao.message.ui.biz.map.precompile.MapExportCRegister;

/**
 * Module description：注册地图模块的组件与地理位置消息的转换
 */
@ModuleTag(name = "com.taobao.message.ui.biz.map.precompile.Map")
public class MapModule {

    public static void injectDependencies() {
        /**
         * register c
         */
        MapExportCRegister.register();

        /**
         * message type -> convertor
         */
        MessageViewConverter.configMessage(116, new GEOMessageConverter());


        ComponentMapping.configComponentMapping(new IGetItemNameListener() {
            @Override
            public String getItemName(MessageVO messageVO) {
                if (messageVO.msgType == 116) {
                    return "component.message.flowItem.geo";
                }
                // Any other message type gets null from this listener.
                return null;
            }
        });
    }

}
