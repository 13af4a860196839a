/*
 * Trace event pairing an optional text label with five floats, typed LABELED_FLOATS and
 * timestamped at construction. toBytes builds the payload. The static $ipChange hook, when set,
 * takes over every method.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class LabeledFloatsRecord implements com.ali.ha.fulltrace.PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public String label;

    public float value1;

    public float value2;

    public float value3;

    public float value4;

    public float value5;


    // Layout: label length, label bytes, then the five floats.
    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this});
        }
        // A null label becomes an empty array and is written as length 0 with no label bytes; an
        // empty label gives the same result.
        byte[] labelBytes = (this.label == null) ? new byte[0] : this.label.getBytes();
        // The prefix is the label's byte count under the default charset. For example, label "ab"
        // gives prefix 2, then bytes 'a' and 'b', then value1 through value5 in order.
        return ByteUtils.concat(ByteUtils.intToBytes(labelBytes.length), labelBytes, ByteUtils.floatToBytes(this.value1), ByteUtils.floatToBytes(this.value2), ByteUtils.floatToBytes(this.value3), ByteUtils.floatToBytes(this.value4), ByteUtils.floatToBytes(this.value5));
    }


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.LABELED_FLOATS;
    }
}
