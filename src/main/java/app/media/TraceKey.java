/*
 * Mutable descriptor of a trace point whose identity is the key and subKey pair alone: equals and
 * hashCode ignore level, the flags, timestamps, tag and params, so two instances differing only in
 * those count as the same entry in a hash map or set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class TraceKey {
    public static transient volatile IpChange $ipChange;

    public String key;
    public String subKey;
    public int level;
    public boolean enabled = false;
    public boolean sampled = false;
    public long timestamp;
    public String tag;
    public Map<String, String> params;
    public long startTime;
    public long endTime;

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj});
        if (this == obj) {
            return true;
        }

        // Comparing getClass means a subclass instance never equals a TraceKey.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TraceKey traceKey = (TraceKey) obj;

        if (key != null ? !key.equals(traceKey.key) : traceKey.key != null) {
            return false;
        }
        if (subKey != null) {
            return subKey.equals(traceKey.subKey);
        } else {
            return traceKey.subKey == null;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        int result = key != null ? key.hashCode() : 0;
        // Uses the same two fields as equals, with null hashing to 0; changing key or subKey while
        // the object sits in a hash collection makes it unfindable.
        result = 31 * result + (subKey != null ? subKey.hashCode() : 0);
        return result;
    }
}
