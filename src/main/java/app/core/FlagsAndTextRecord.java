/*
 * Trace event carrying two booleans and an optional string, stamped with the trace clock when it
 * is constructed. Readers get its type, timestamp and byte payload through the PayloadTraceEvent
 * methods. While the static $ipChange hook is set, every method forwards to it and returns its
 * result instead of running the local logic.
 */
package app.core;

import com.ali.ha.fulltrace.ByteUtils;
import com.ali.ha.fulltrace.EventTypes;
import com.ali.ha.fulltrace.PayloadTraceEvent;
import com.ali.ha.fulltrace.TraceClock;
import com.android.alibaba.ip.runtime.IpChange;

public class FlagsAndTextRecord implements PayloadTraceEvent {

    public static transient volatile IpChange $ipChange;

    public long timestamp = TraceClock.now();

    public boolean flagA;

    public boolean flagB = false;

    public String text;


    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue() : this.timestamp;
    }


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.FLAGS_AND_TEXT;
    }


    // Layout: two flag bytes, then the length-prefixed text.
    @Override
    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("c.()[B", new Object[]{this});
        }
        // Each flag becomes one byte: 1 for true, 0 for false.
        byte[] flagBytes = {(byte) (this.flagA ? 1 : 0), (byte) (this.flagB ? 1 : 0)};
        byte[] textBytes;
        // Null text and empty text both serialize as a bare zero length, so the payload cannot
        // tell them apart.
        if (this.text == null || this.text.length() == 0) {
            textBytes = ByteUtils.intToBytes(0);
        } else {
            // getBytes uses the platform default charset, so the prefix counts bytes, not
            // characters.
            byte[] rawText = this.text.getBytes();
            textBytes = ByteUtils.concat(ByteUtils.intToBytes(rawText.length), rawText);
        }
        return ByteUtils.concat(flagBytes, textBytes);
    }
}
