// Stand-in for the verify SDK's safe-pay checker (com.alipay.mobile.verifyidentity.module.fingerprint.SafepayChecker), written from WearableChecker: runs a check's task and waits a while for its result.
package com.alipay.mobile.verifyidentity.module.fingerprint;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SafepayChecker {
    private static final long TIMEOUT_MS = 3000;

    /** The task's result, run on its own thread; null when it takes longer than the wait or fails. */
    public static Object getResultEvenTimeout(FutureTask<Object> task) {
        new Thread(task, "SafepayChecker").start();
        try {
            return task.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }
}
