/*
 * A FloatRecord that keeps its parent's value, timestamp and float payload and changes only the
 * reported event type, to EXTENDED_FLOAT.
 */
package app.core;

import com.ali.ha.fulltrace.EventTypes;
import com.android.alibaba.ip.runtime.IpChange;

public class ExtendedFloatRecord extends FloatRecord {

    public static transient volatile IpChange $ipChange;


    @Override
    public short getType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("b.()S", new Object[]{this})).shortValue() : EventTypes.EXTENDED_FLOAT;
    }
}
