/*
 * Per-view probe state filled in by ViewTreeScanner: a count of visible leaf views, a sorted set
 * of ProbeEvent findings and a reported flag. The scanner increments the count and adds events
 * while walking the tree. observeMonitor later reads the count and the flag to decide whether to
 * add one more event.
 */
package app.media;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.SortedSet;
import java.util.TreeSet;

public class ViewProbeContext {

    public transient static volatile IpChange $ipChange;
    private int exposeCount;
    /**
     * Kept out of fastjson output, so serializing the context writes its data without the Android
     * view.
     */
    @JSONField(serialize = false)
    public View view;
    /**
     * A TreeSet: events are ordered by ProbeEvent's compareTo, and an event that compares equal to
     * one already present is not added again.
     */
    private SortedSet<ProbeEvent> events;
    private boolean reported;

    public ViewProbeContext(View view) {
        this.view = view;
        this.events = new TreeSet<>();
    }

    public void increaseCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.exposeCount++;
    }

    public int getExposeCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.exposeCount : ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
    }

    public void addEvent(ProbeEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/etp;)V", new Object[]{this, event});
            return;
        }
        this.events.add(event);
    }

    public SortedSet<ProbeEvent> getEvents() {
        IpChange ipChange = $ipChange;
        // Returns the live set, so changes made by the caller show up in this context.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.events : (SortedSet) ipChange.ipc$dispatch("c.()Ljava/util/SortedSet;", new Object[]{this});
    }

    public Boolean getReported() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Boolean.valueOf(this.reported) : (Boolean) ipChange.ipc$dispatch("d.()Ljava/lang/Boolean;", new Object[]{this});
    }

    public void setReported(boolean reported) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(reported)});
            return;
        }
        this.reported = reported;
    }
}
