// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter: a value of the native IM engine that the app's code only passes on
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class MessageFilter {
}
