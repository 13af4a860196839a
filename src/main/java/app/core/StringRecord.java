/*
 * Trace event carrying a single string payload, typed STRING, with a timestamp taken at
 * construction. toBytes length-prefixes the payload bytes. Each method yields to the static
 * $ipChange hook when it is set.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class StringRecord implements com.ali.ha.fulltrace.PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public String payload;


    // Length-prefixed payload bytes; an empty payload is written as length 0 only.
    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this});
        }
        // A null payload takes the same path as an empty one, so both produce only the zero
        // length.
        if (this.payload == null || this.payload.length() == 0) {
            return ByteUtils.intToBytes(0);
        }
        // These are default-charset bytes. For a non-ASCII payload the byte count can exceed the
        // character count, which is why the prefix comes from the byte array and not from
        // payload.length().
        byte[] payloadBytes = this.payload.getBytes();
        byte[] lengthBytes = ByteUtils.intToBytes(payloadBytes.length);
        return ByteUtils.concat(lengthBytes, payloadBytes);
    }


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.STRING;
    }
}
