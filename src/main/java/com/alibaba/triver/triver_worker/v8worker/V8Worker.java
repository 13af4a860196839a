package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.v8.V8Array;

/**
 * The V8 worker's message ends (written from its caller JsMessageCallback): a message a script
 * posts goes first to the worker's message channel when one takes it (nothing in the files sets
 * one, so none does), else to the JS API handler as its JSON string.
 */
public class V8Worker {

    /** Handles a JS API call posted by the worker's script, as its JSON string. */
    public interface JsApiHandler {
        void handleMessage(String jsonData);
    }

    private JsApiHandler jsApiHandler;

    public V8Worker(JsApiHandler jsApiHandler) {
        this.jsApiHandler = jsApiHandler;
    }

    public JsApiHandler getJsApiHandler() {
        return jsApiHandler;
    }

    /** Whether the message channel took the message: no channel is set, so false. */
    public boolean tryPostMessageByMessageChannel(V8Array parameters) {
        return false;
    }
}
