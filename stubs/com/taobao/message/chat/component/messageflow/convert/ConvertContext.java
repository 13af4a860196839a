// Stand-in for com.taobao.message.chat.component.messageflow.convert.ConvertContext, a class that the first commit uses and holds in no file of its package, written from its callers: What a message view converter is handed beside the message and its view object.
package com.taobao.message.chat.component.messageflow.convert;

/**
 * What a message view converter is handed beside the message and its view object.
 */
public class ConvertContext {
}
