// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation: a conversation of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class Conversation {
}
