/*
 * Adapts a crowd-check completion callback to TriggerTracker. It captures the tracker, the trigger
 * context and the request status when it is created. On finish, it passes them to the static
 * TriggerTracker.onCrowdCheckFinished together with the callback's result, lose reason, target
 * module, extra and page info.
 */
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.ICrowdCheckRequestListener;
import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.Map;

public class CrowdCheckListener implements ICrowdCheckRequestListener {
    private final TriggerTracker handler;
    private final TriggerContext context;
    private final PopRequest.Status status;


    public CrowdCheckListener(TriggerTracker handler, TriggerContext context, PopRequest.Status status) {
        this.handler = handler;
        this.context = context;
        this.status = status;
    }

    @Override
    public void onFinished(boolean status, OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo) {
        // this.status is the captured request status and status is the boolean check result; both
        // are passed in that order.
        TriggerTracker.onCrowdCheckFinished(handler, context, this.status, status, loseReason, targetModule, extra, pageInfo);
    }
}
