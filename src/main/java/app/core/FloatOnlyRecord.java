/*
 * Trace event holding one float, typed FLOAT_ONLY, with its timestamp taken from the trace clock
 * at construction. The payload is just the float's bytes. When the $ipChange hook is set, each
 * method defers to it.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.PayloadTraceEvent;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class FloatOnlyRecord implements PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public float value;


    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        // There is no length prefix, because the float encoding fixes the payload size.
        return (ipChange != null) ? ((byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this})) : ByteUtils.floatToBytes(this.value);
    }


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.FLOAT_ONLY;
    }
}
