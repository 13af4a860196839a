/*
 * Carries a lose-reason outcome (success flag, params, reason code, uuid and extra) along with a
 * TriggerTracker and a TriggerContext. When run, it hands them to the static
 * TriggerTracker.runLoseReasonRetryTask, so the handling can be posted to an executor or handler
 * and performed later.
 */
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.Map;

public class LoseReasonRetryTask implements Runnable {

    private final TriggerTracker handler;
    private final TriggerContext context;
    private final boolean success;
    private final Map params;
    private final OnePopModule.OnePopLoseReasonCode reason;
    private final String uuid;
    private final String extra;

    public LoseReasonRetryTask(TriggerTracker handler, TriggerContext context, boolean success, Map params, OnePopModule.OnePopLoseReasonCode reason, String uuid, String extra) {
        this.handler = handler;
        this.context = context;
        this.success = success;
        this.params = params;
        this.reason = reason;
        this.uuid = uuid;
        this.extra = extra;
    }

    @Override
    public void run() {
        // All values are fixed at construction, so each run repeats the same call with the same
        // arguments.
        TriggerTracker.runLoseReasonRetryTask(handler, context, success, params, reason, uuid, extra);
    }
}
