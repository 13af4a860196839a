/*
 * Abstract base for events whose parameter is null unless $ipChange supplies one, leaving
 * getEventId to subclasses.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public abstract class BaseParamEvent implements Event {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : null;
    }
}
