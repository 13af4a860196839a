package com.alibaba.poplayer.trigger;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.track.module.OnePopModule;

import java.util.HashMap;
import java.util.Map;

import app.media.atk;
import app.media.atl;
import app.media.ato;
import app.media.fup;
import app.media.fuq;

/**
 * The pre-checks of a triggered pop-up, through the checks the app registers with the layer: the
 * crowd check ({@link atk}), then the user check ({@link atl}); a check that the pop-up's
 * configuration doesn't ask for is passed over. Each check's result is kept on the request for the
 * pop-up's page (m() the crowd check's, l() the user check's). A request that passes them is READY;
 * one that a check stops is REMOVED, and its lose reason tracked. A result that comes after the
 * request left the state it was checked in is dropped.
 */
public class TriggerTracker {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startPopCheck(TriggerContext context) {
        h request = context.getRequest();
        request.setStatus(PopRequest.Status.WAITING);
        fup crowdCheck = atk.a().b();
        if (crowdCheck == null || !crowdCheck.a(request, new CrowdCheckListener(this, context, request.getStatus()))) {
            startUserCheck(context);
        }
    }

    private void startUserCheck(TriggerContext context) {
        h request = context.getRequest();
        fuq userCheck = atl.a().b();
        if (userCheck == null || !userCheck.a(request, new UserCheckListener(this, context, request.getStatus()))) {
            handler.post(new LoseReasonTask(this, context, true, null, null, h.a(request), null));
        }
    }

    public static void onCrowdCheckFinished(TriggerTracker tracker, TriggerContext context, PopRequest.Status checkedStatus, boolean status, OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo) {
        h request = context.getRequest();
        if (request.getStatus() != checkedStatus) {
            return;
        }
        if (pageInfo != null) {
            request.m().putAll(pageInfo);
        }
        if (status) {
            tracker.startUserCheck(context);
        } else {
            tracker.handler.post(new LoseReasonTask(tracker, context, false, pageInfo, loseReason, h.a(request), targetModule));
        }
    }

    public static void onUserCheckFinished(TriggerTracker tracker, TriggerContext context, PopRequest.Status checkedStatus, boolean status, String ruleType, OnePopModule.OnePopLoseReasonCode loseReason, String targetModule, String extra, Map pageInfo) {
        h request = context.getRequest();
        if (request.getStatus() != checkedStatus) {
            return;
        }
        if (pageInfo != null) {
            request.l().putAll(pageInfo);
        }
        tracker.handler.post(new LoseReasonTask(tracker, context, status, pageInfo, loseReason, h.a(request), ruleType == null ? targetModule : ruleType + ":" + targetModule));
    }

    /** A request that passed its checks is ready; one that lost is removed and its reason tracked, once the app's tracker is there. */
    public static void runLoseReasonTask(TriggerTracker tracker, TriggerContext context, boolean success, Map params, OnePopModule.OnePopLoseReasonCode reason, String uuid, String extra) {
        h request = context.getRequest();
        if (request.getStatus() != PopRequest.Status.WAITING) {
            return;
        }
        if (success) {
            request.setStatus(PopRequest.Status.READY);
            return;
        }
        request.setStatus(PopRequest.Status.REMOVED);
        if (ato.a().b()) {
            trackLoseReason(request, reason, uuid, extra);
        } else {
            tracker.handler.postDelayed(new LoseReasonRetryTask(tracker, context, false, params, reason, uuid, extra), 1000);
        }
    }

    /** The lose reason tracked again, whether or not the app's tracker is there now. */
    public static void runLoseReasonRetryTask(TriggerTracker tracker, TriggerContext context, boolean success, Map params, OnePopModule.OnePopLoseReasonCode reason, String uuid, String extra) {
        trackLoseReason(context.getRequest(), reason, uuid, extra);
    }

    private static void trackLoseReason(h request, OnePopModule.OnePopLoseReasonCode reason, String uuid, String extra) {
        Map<String, String> infos = new HashMap<>();
        infos.put("loseReasonCode", reason == null ? "" : reason.name());
        infos.put("loseSubErrorCode", extra == null ? "" : extra);
        ato.a().a("OnePop", uuid, request.x(), infos);
    }
}
