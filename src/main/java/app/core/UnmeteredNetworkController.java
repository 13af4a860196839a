/*
 * Plugs a network check into WorkConstraintController, using the network state tracker from
 * WorkManager's Trackers for the given context. matchesWorkSpec selects work whose constraints
 * require an unmetered network. isConstraintMet casts the tracked value to NetworkStateInfo and
 * passes it to isNetworkAcceptable.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.NetworkType;

import com.android.alibaba.ip.runtime.IpChange;

public class UnmeteredNetworkController extends WorkConstraintController {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.WorkConstraintController
    public boolean isConstraintMet(@NonNull Object obj) {
        // The cast throws ClassCastException if the tracker delivers anything other than
        // NetworkStateInfo.
        return isNetworkAcceptable((NetworkStateInfo) obj);
    }

    public UnmeteredNetworkController(Context context) {
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getNetworkStateTracker());
    }

    @Override // app.core.WorkConstraintController
    public boolean matchesWorkSpec(@NonNull WorkSpecEntry workSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/df;)Z", new Object[]{this, workSpec})).booleanValue();
        } else if (workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNetworkAcceptable(@NonNull NetworkStateInfo networkState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/cl;)Z", new Object[]{this, networkState})).booleanValue();
        } else if (!networkState.isConnected() || networkState.isMetered()) {
            return true;
        } else {
            return false;
        }
    }
}
