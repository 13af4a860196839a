/*
 * Adapts a user-check completion callback to TriggerTracker. It captures the tracker, the trigger
 * context and the request status at creation. On finish, it sends them to the static
 * TriggerTracker.onUserCheckFinished together with the result, rule type, lose reason, target
 * module, extra and page info.
 */
package com.alibaba.poplayer.trigger;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.Map;

public class UserCheckListener implements IUserCheckRequestListener {

    private final TriggerTracker handler;
    private final TriggerContext context;
    private final PopRequest.Status status;

    public UserCheckListener(TriggerTracker handler, TriggerContext context, PopRequest.Status status) {
        this.handler = handler;
        this.context = context;
        this.status = status;
    }

    @Override
    public void onFinished(boolean status, String ruleType,OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo) {
        // The parameter status is the boolean check result, while this.status is the captured
        // request status passed before it.
        TriggerTracker.onUserCheckFinished(handler, context, this.status, status, ruleType, loseReason, targetModule, extra, pageInfo);
    }
}
