/*
 * Base float trace event with one value, typed FLOAT, and a timestamp taken at construction.
 * ExtendedFloatRecord subclasses it and overrides only getType, so any change to toBytes or
 * getTimestamp here affects both types.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.PayloadTraceEvent;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class FloatRecord implements PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    /**
     * This is captured once, when the object is created. getTimestamp returns it unless the hook
     * is set, and callers can overwrite it because it is public.
     */
    public long timestamp = TraceClock.now();

    public float value;


    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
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
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.FLOAT;
    }
}
