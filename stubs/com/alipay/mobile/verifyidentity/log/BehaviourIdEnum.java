// Stand-in for the verify SDK's behaviour kinds (com.alipay.mobile.verifyidentity.log.BehaviourIdEnum).
package com.alipay.mobile.verifyidentity.log;

public enum BehaviourIdEnum {
    OPENPAGE,
    CLICKED,
    EVENT
}
