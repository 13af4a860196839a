package com.taobao.message.ui.layer;

import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;

/**
 * The chat page's layer under the older SDK's name: the same layer as
 * com.taobao.message.chat.component.chat.ChatLayer, which the older SDK's features and registries
 * name by this class.
 */
public class ChatLayer extends com.taobao.message.chat.component.chat.ChatLayer {

    /** Takes the page's chat component, as the layer under its newer name does. */
    public static void _lambda$componentWillMount$28(ChatLayer layer, MessageFlowWithInputOpenComponent component) {
        _lambda$componentWillMount$30(layer, component);
    }
}
