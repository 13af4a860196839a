/*
 * Holds one JsiWorker and returns it from getJsiWorker, unless an IpChange set in $ipChange
 * answers the call through ipc$dispatch instead.
 */
package app.media;

import com.alibaba.triver.triver_worker.v8worker.jsi.JsiWorker;
import com.android.alibaba.ip.runtime.IpChange;

public class JsiWorkerHolder {

    public static transient volatile IpChange $ipChange;

    public JsiWorker getJsiWorker() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.jsiWorker : (JsiWorker) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/triver_worker/v8worker/jsi/d;", new Object[]{this});
    }

    private JsiWorker jsiWorker;
}
