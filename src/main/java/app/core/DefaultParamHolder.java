package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultParamHolder extends BaseEvent {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Without a patch installed this always returns null.
     */
    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : null;
    }
}
