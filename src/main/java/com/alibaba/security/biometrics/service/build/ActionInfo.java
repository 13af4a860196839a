/*
 * Carries a detect type, action code and action value as the message object for action start and
 * end events, which EventDispatcher unpacks into listener arguments.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

public class ActionInfo {
    public ABDetectType detectType;
    public int actionCode;
    public int actionValue;

    public ActionInfo(ABDetectType detectType, int actionCode, int actionValue) {
        this.detectType = detectType;
        this.actionCode = actionCode;
        this.actionValue = actionValue;
    }
}
