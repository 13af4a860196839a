// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.RelationParam: one relation query of the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

public class RelationParam {
}
