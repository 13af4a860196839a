/*
 * Writes key-value pairs into the shared StateHub instance under the fixed namespace "context". A
 * set $ipChange hook takes over the write.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.statehub.StateHub;

public class StateHubWriter implements StateWriter {
    public static transient volatile IpChange $ipChange;
    private StateHub stateHub;

    public StateHubWriter() {
        // The singleton is fetched once per writer and reused for every write.
        stateHub = StateHub.getInstance();
    }

    @Override
    public void setState(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
        } else {
            stateHub.putState("context", key, value);
        }
    }
}
