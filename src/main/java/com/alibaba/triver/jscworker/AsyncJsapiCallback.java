/*
 * Carries asynchronous JSAPI results from the worker back to the render side: onResult writes the
 * message to a flow log, then passes it to dispatchMessage on the state held by its JscWorker
 * channel.
 */
package com.alibaba.triver.jscworker;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class AsyncJsapiCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * Must be set before onResult runs, because onResult dereferences it.
     */
    private JscWorker channel;

    public void onResult(String str, String str2, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, message});
            return;
        }
        RVProxy.get(RVMonitor.class).flowLog("MessageChannel::AsyncJsapiCallback", "AsyncJsapiCallback:w2r:: " + message, "MessageChannel", "", "", null);
        this.channel.getState().dispatchMessage(message);
    }
}
