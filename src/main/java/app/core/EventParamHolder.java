package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class EventParamHolder extends BaseEvent {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    public com.taobao.android.detail.core.event.params.EventParams eventParam;

    /**
     * Returns the public eventParam field, which is null until something assigns it.
     */
    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : this.eventParam;
    }
}
