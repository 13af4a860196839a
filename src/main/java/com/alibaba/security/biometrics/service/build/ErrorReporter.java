package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

/**
 * Reports a detection step's failure code to the event log.
 */
public class ErrorReporter {
    public static void report(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        EventTracker.getInstance().track(String.valueOf(code), bundle);
    }
}
