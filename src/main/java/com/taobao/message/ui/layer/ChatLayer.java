package com.taobao.message.ui.layer;

/**
 * The chat page's layer under the older SDK's name: the same layer as
 * com.taobao.message.chat.component.chat.ChatLayer, which the older SDK's features and registries
 * name by this class.
 */
public class ChatLayer extends com.taobao.message.chat.component.chat.ChatLayer {
}
