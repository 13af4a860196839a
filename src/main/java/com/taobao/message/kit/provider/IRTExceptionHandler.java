package com.taobao.message.kit.provider;

import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;

/**
 * Receives the runtime exceptions the message module reports.
 */
public interface IRTExceptionHandler {
    void onRTException(MsgRTExceptionInfo msgRTExceptionInfo);
}
