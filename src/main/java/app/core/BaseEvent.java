/*
 * Base for events whose id is not fixed per instance. getEventId is final and asks EventIdRegistry
 * for the id of the runtime class, so all instances of one subclass share one id.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public abstract class BaseEvent implements Event {
    public static transient volatile IpChange $ipChange;

    @Override
    public final int getEventId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return EventIdRegistry.idForClass(this.getClass());
    }
}
