/*
 * Empty base implementation of RequestCallback: apart from the $ipChange forwarding, each method
 * does nothing, so a subclass can override only the events it needs. The dispatch calls have no
 * return after them, but nothing follows in any method, so the effect matches the other classes.
 */
package com.taobao.message.service.inter.tool.callback;

import com.android.alibaba.ip.runtime.IpChange;

public class RequestCallbackWrapper implements RequestCallback {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onSuccess(Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, args});
        }
    }

    @Override
    public void onProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // progress is boxed to Integer so it fits the Object argument array passed to
            // ipc$dispatch.
            ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
        }
    }

    @Override
    public void onError(int code, String info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
        }
    }
}
