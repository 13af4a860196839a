/*
 * Adapts a RecordData to the RecordSource interface: snapshot copies the record's seven string
 * values into a new RecordSnapshot, and isWithin passes the record's name and both bounds to an
 * external check. Each method first looks at the static $ipChange hook and, when it is set, hands
 * the call to it instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class RecordAdapter implements RecordSource {

    public static transient volatile IpChange $ipChange;

    private RecordData data;

    /**
     * Constructor
     *
     * @param data the record data
     */
    public RecordAdapter(RecordData data) {
        this.data = data;
    }

    @Override
    public RecordSnapshot snapshot() {
        RecordSnapshot recordSnapshot;
        // The volatile hook is read once into a local, so the check and the dispatch use the same
        // value.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            recordSnapshot = (RecordSnapshot) ipChange.ipc$dispatch("a.()Ltb/aib;", new Object[]{this});
        } else {
            // A new snapshot is built on every call from the record's current values.
            recordSnapshot = new RecordSnapshot();
            recordSnapshot.setVersion(this.data.getVersion());
            recordSnapshot.setRegion(this.data.getRegion());
            recordSnapshot.setName(this.data.getName());
            recordSnapshot.setToken(this.data.getToken());
            recordSnapshot.setPlatform(this.data.getPlatform());
            recordSnapshot.setSource(this.data.getSource());
            recordSnapshot.setKey(this.data.getKey());
        }
        return recordSnapshot;
    }

    @Override
    public boolean isWithin(long start, long end) {
        IpChange ipChange = $ipChange;
        // Only the record's name reaches the external check here.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(JJ)Z", new Object[]{this, new Long(start), new Long(end)})).booleanValue() : com.huawei.hianalytics.f.g.i.a(this.data.getName(), start, end);
    }
}
