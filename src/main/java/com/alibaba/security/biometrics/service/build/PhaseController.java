package com.alibaba.security.biometrics.service.build;

/**
 * The result code of the session's last step (the reflection step sets 1 when it is done).
 */
public class PhaseController {
    private static int resultCode;

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static int getResultCode() {
        return resultCode;
    }
}
