// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.Message: a message of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class Message {
}
