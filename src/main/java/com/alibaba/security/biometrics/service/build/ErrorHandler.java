package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * Ends a detection session on an error: the session is stopped and the
 * listener told the session finished with that code.
 */
public class ErrorHandler {
    private final StateMachine machine;
    private ALBiometricsParams params;

    public ErrorHandler(StateMachine machine) {
        this.machine = machine;
        this.params = machine.params;
    }

    public void updateParams(ALBiometricsParams params) {
        this.params = params;
    }

    public void handleError(int code) {
        machine.stop2();
        machine.notifyError(code);
    }
}
