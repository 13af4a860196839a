/*
 * Parameterless event with the fixed id 20609; getParam returns null, and both methods defer to
 * $ipChange when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public class RefreshEvent implements Event {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue() : 20609;
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        // No payload travels with this event unless a dispatched call returns one.
        return ipChange != null ? ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this}) : null;
    }
}
