/*
 * Trace event with six floats and an optional label, typed MULTI_FLOAT and timestamped by the
 * trace clock on construction. Its layout matches LabeledFloatsRecord except for the sixth float.
 * While $ipChange is set, each method defers to the hook.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.PayloadTraceEvent;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class MultiFloatRecord implements PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public float value1;

    public float value2;

    public float value3;

    public float value4;

    public float value5;

    public float value6;

    public String label;


    // Layout: label length, label bytes, then the six floats.
    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this});
        }
        // A null label maps to an empty array, which gives a zero length and no label bytes.
        byte[] labelBytes = (this.label == null) ? new byte[0] : this.label.getBytes();
        // label is declared after the floats but written first; reordering these arguments changes
        // the layout of every payload this class produces.
        return ByteUtils.concat(ByteUtils.intToBytes(labelBytes.length), labelBytes, ByteUtils.floatToBytes(this.value1), ByteUtils.floatToBytes(this.value2), ByteUtils.floatToBytes(this.value3), ByteUtils.floatToBytes(this.value4), ByteUtils.floatToBytes(this.value5), ByteUtils.floatToBytes(this.value6));
    }


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.MULTI_FLOAT;
    }
}
