// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType: which way from the anchor message the native IM engine lists
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public enum FetchType {
    FetchTypeOld,
    FetchTypeNew
}
