// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy: where the native IM engine reads data from
package com.taobao.messagesdkwrapper.messagesdk.model;

public enum FetchStrategy {
    FORCE_LOCAL,
    FORCE_REMOTE,
    LOCAL_AND_REMOTE,
    REMOTE_WHILE_INVALID_LOCAL,
    REMOTE_WHILE_LACK_LOCAL
}
