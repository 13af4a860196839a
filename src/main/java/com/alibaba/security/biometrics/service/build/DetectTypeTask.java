/*
 * Defers a detection-type update. When run, it sends the stored ABDetectType to the session's
 * machine as message 4, skips DONE, and does nothing once the shared detect context has stopped
 * running.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.android.alibaba.ip.runtime.IpChange;

public class DetectTypeTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final DetectSession owner;

    public DetectTypeTask(DetectSession detectSession, ABDetectType detectType) {
        this.owner = detectSession;
        this.detectType = detectType;
    }

    public final ABDetectType detectType;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both checks happen when the task runs, not when it is created, so a task queued
            // before detection stopped simply does nothing.
            if (this.detectType != ABDetectType.DONE && ABDetectContext.i().isRunning()) {
                // The meaning of code 4 is decided by the machine's message handling.
                this.owner.engine.sendMessage(4, this.detectType);
            }
            return;
        }
        ipChange.ipc$dispatch("run.()V", new Object[]{this});
    }
}
