/*
 * Payload-free trace event that records only when it happened and reports type TIMESTAMP_E. The
 * timestamp comes from the trace clock when the object is constructed, and both getters defer to
 * the static $ipChange hook while it is set.
 */
package app.core;

import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class TimestampRecordE implements com.ali.ha.fulltrace.TraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.TIMESTAMP_E;
    }
}
