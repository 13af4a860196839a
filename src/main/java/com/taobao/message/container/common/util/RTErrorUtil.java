/*
 * Builds an exception info object for error reporting from the throwable's stack trace text, with
 * a trace id made by prefixing the MDC argument, so "abc" becomes "MDC_abc".
 */
package com.taobao.message.container.common.util;

import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.util.MessageLog;

/**
 * Description : 简单的工具类，用于创建RT error信息
 */

public class RTErrorUtil {
    public static MsgRTExceptionInfo createRTError(String MDC, Throwable e) {
        MsgRTExceptionInfo masKExceptionInfo = new MsgRTExceptionInfo();
        masKExceptionInfo.setmException(MessageLog.getStackTrace(e));
        masKExceptionInfo.setTraceId("MDC_" + MDC);
        return masKExceptionInfo;
    }

}
