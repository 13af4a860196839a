/*
 * Supplies NoOpTracker instances from both create methods unless the class's IpChange hook answers
 * the call.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultTrackerFactory implements TrackerFactory {
    
    public static transient volatile IpChange $ipChange;

    @Override
    public Tracker3 create() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Tracker3) ipChange.ipc$dispatch("a.()Ltb/eer;", new Object[]{this});
        }
        return new NoOpTracker();
    }

    @Override
    public Tracker3 create(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Tracker3) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/eer;", new Object[]{this, name});
        }
        // The name is ignored: create(name) delegates to create(), so named and unnamed requests
        // get the same no-op tracker type.
        return create();
    }
}
