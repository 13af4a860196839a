/*
 * Tells whether a call's source is exactly "fromWork"; a null source yields false.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

public class WorkSourceChecker {
    public static boolean isFromWork(NativeCallContext callContext) {
        return "fromWork".equals(callContext.getSource());
    }
}
