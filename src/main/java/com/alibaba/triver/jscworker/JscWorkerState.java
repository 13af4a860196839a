package com.alibaba.triver.jscworker;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * The JSC worker's message state (written from its callers: JscWorker holds one and hands it out
 * by getState; AsyncJsapiCallback dispatches each message the worker's script sends back through
 * it). A message goes to the handler its owner set; with none it is only logged.
 */
public class JscWorkerState {
    public interface MessageHandler {
        void handleMessage(String message);
    }

    private MessageHandler handler;

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public void dispatchMessage(String message) {
        MessageHandler current = handler;
        if (current != null) {
            current.handleMessage(message);
        } else {
            RVLogger.d("JscWorkerState", "no handler for message " + message);
        }
    }
}
