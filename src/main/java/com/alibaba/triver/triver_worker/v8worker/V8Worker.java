package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.v8.V8Array;

/**
 * The V8 worker's message ends (written from its caller JsMessageCallback): a message a script
 * posts goes first to the worker's message channel, when one is set and takes it, else to the
 * JS API handler as its JSON string.
 */
public class V8Worker {

    /** Handles a JS API call posted by the worker's script, as its JSON string. */
    public interface JsApiHandler {
        void handleMessage(String jsonData);
    }

    /** The message channel between the worker and its pages; true when it took the message. */
    public interface MessageChannel {
        boolean postMessage(V8Array parameters);
    }

    private JsApiHandler jsApiHandler;
    private MessageChannel messageChannel;

    public V8Worker(JsApiHandler jsApiHandler) {
        this.jsApiHandler = jsApiHandler;
    }

    public JsApiHandler getJsApiHandler() {
        return jsApiHandler;
    }

    public void setMessageChannel(MessageChannel messageChannel) {
        this.messageChannel = messageChannel;
    }

    public boolean tryPostMessageByMessageChannel(V8Array parameters) {
        MessageChannel channel = messageChannel;
        return channel != null && parameters != null && channel.postMessage(parameters);
    }
}
