package com.taobao.message.chat.component.messageflow.convert;

/**
 * What a message view converter is handed beside the message and its view object.
 */
public class ConvertContext {
}
