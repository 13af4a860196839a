// Stand-in for androidx.work.impl.constraints.trackers.f, a class that the first commit uses and holds in no file of its package, written from its callers: the short name (f) under which app/core's constraint controllers use the served work-runtime's Trackers, handing out its four trackers.
package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.constraints.NetworkState;

public class f {

    private final Trackers trackers;

    private f(Trackers trackers) {
        this.trackers = trackers;
    }

    public static f a(Context context) {
        return new f(Trackers.getInstance(context));
    }

    /** The battery charging tracker (BooleanConstraintController, on specs that require charging). */
    public ConstraintTracker<Boolean> a() {
        return trackers.getBatteryChargingTracker();
    }

    /** The storage not low tracker (NetworkConstraint). */
    public ConstraintTracker<Boolean> b() {
        return trackers.getStorageNotLowTracker();
    }

    /** The network state tracker (the network controllers). */
    public ConstraintTracker<NetworkState> c() {
        return trackers.getNetworkStateTracker();
    }

    /** The battery not low tracker (BatteryConstraint, on specs that require battery not low). */
    public ConstraintTracker<Boolean> d() {
        return trackers.getBatteryNotLowTracker();
    }
}
