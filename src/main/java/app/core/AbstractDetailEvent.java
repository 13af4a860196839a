/*
 * Abstract base for detail events that adds only a static IpChange hook field to Event.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public abstract class AbstractDetailEvent implements Event {
    public static transient volatile IpChange $ipChange;
}
