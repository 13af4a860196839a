// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.condition.Condition: a query filter of the native IM engine (the default one matches all)
package com.taobao.messagesdkwrapper.messagesdk.model.condition;

public class Condition {
}
