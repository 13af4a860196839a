/*
 * Keeps one eagerly created registry that is itself a TrackerFactory and hands both create calls
 * to a swappable inner factory. It starts with DefaultTrackerFactory, so trackers are NoOpTracker
 * until setFactory installs another factory. After that, getInstance().create(...) returns
 * trackers from the new factory.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class TrackerRegistry implements TrackerFactory {
    
    public static transient volatile IpChange $ipChange;
    /**
     * Built during class initialization, so getInstance returns this same non-null object on every
     * call.
     */
    private static final TrackerRegistry instance = new TrackerRegistry();
    private TrackerFactory factory = new DefaultTrackerFactory();

    private TrackerRegistry() {
    }

    @Override
    public Tracker3 create() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Tracker3) ipChange.ipc$dispatch("a.()Ltb/eer;", new Object[]{this});
        }
        return this.factory.create();
    }

    @Override
    public Tracker3 create(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Tracker3) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/eer;", new Object[]{this, name});
        }
        return this.factory.create(name);
    }

    public void setFactory(TrackerFactory factory) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eeq;)V", new Object[]{this, factory});
        } else {
            // A null factory is stored as given, and later create calls would then throw
            // NullPointerException.
            this.factory = factory;
        }
    }

    public static TrackerRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TrackerRegistry) ipChange.ipc$dispatch("b.()Ltb/een;", new Object[0]);
        }
        return instance;
    }
}
