package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.v8.JavaVoidCallback;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Object;

/**
 * Called from JS for each posted message.
 */
public class JsMessageCallback implements JavaVoidCallback {

    private V8Worker worker;

    public JsMessageCallback(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void invoke(V8Object receiver, V8Array parameters) {
        // Falls back to the JS API handler when the message channel does not take the message
        if( !worker.tryPostMessageByMessageChannel(parameters)) {
            // The third argument must be the JSON string; any other type here throws
            // ClassCastException.
            String jsonData = (String)parameters.get(2);
            worker.getJsApiHandler().handleMessage(jsonData);
        }
    }

}
