/*
 * Trace event holding two floats, typed FLOAT_PAIR, timestamped by the trace clock on
 * construction. When the static $ipChange hook is set, each method returns whatever the hook's
 * dispatch yields; otherwise it reads the fields.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.PayloadTraceEvent;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class FloatPairRecord implements PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public float value;

    public float extraValue;


    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        // value is written before extraValue, so the two floats must be decoded in that order.
        return (ipChange != null) ? ((byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this})) : ByteUtils.concat(ByteUtils.floatToBytes(this.value), ByteUtils.floatToBytes(this.extraValue));
    }


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.FLOAT_PAIR;
    }
}
