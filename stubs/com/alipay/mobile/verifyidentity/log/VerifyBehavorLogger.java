// Stand-in for the verify SDK's behaviour log (com.alipay.mobile.verifyidentity.log.VerifyBehavorLogger): a page's behaviour goes to the log (no tracking server here).
package com.alipay.mobile.verifyidentity.log;

import java.util.Map;

public class VerifyBehavorLogger {

    public static void logBehavor(BehaviourIdEnum kind, String behaviourId, String appId, String seedId, String token,
                                  String verifyId, String bizCode, Map<String, String> extParams) {
        VerifyLogCat.i("VerifyBehavor", kind + " " + behaviourId + " " + appId + " " + seedId + " verifyId=" + verifyId);
    }
}
