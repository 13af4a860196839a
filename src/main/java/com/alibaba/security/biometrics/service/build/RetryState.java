package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.listener.OnRetryListener;
import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;

/**
 * The session's time ran out: the listener is asked before a retry (its answer 0 retries, any
 * other ends the session with that code); with no listener it retries at once. Frames meanwhile
 * are dropped.
 */
public class RetryState extends BaseState2 {

    public RetryState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ALBiometricsServiceEventListener listener = service.getABEventListener();
        if (listener == null) {
            engine.retryDetect();
            return;
        }
        listener.onBeforeRetry(new OnRetryListener() {
            @Override
            public void onRetry(int action) {
                if (action == 0) {
                    engine.retryDetect();
                } else {
                    store.handleError(action);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        return message.what == 7;
    }

    @Override
    public String getName() {
        return "RetryState";
    }
}
