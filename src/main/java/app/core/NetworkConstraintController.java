/*
 * WorkManager constraint controller for jobs that require a NOT_ROAMING network. It reads states
 * from the shared network state tracker. isValueValid reports true when the current network fails
 * that requirement.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import androidx.work.NetworkType;

public class NetworkConstraintController extends ConstraintController2<androidx.work.impl.constraints.NetworkState> {
    public NetworkConstraintController(Context context) {
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getNetworkStateTracker());
    }

    // true while the network does not satisfy the not-roaming constraint
    public boolean checkNetwork(@NonNull androidx.work.impl.constraints.NetworkState constraints) {
        boolean networkConnected = false;

        // Below API 24 only connectivity is checked, and roaming is ignored.
        if (Build.VERSION.SDK_INT < 24) {
            networkConnected = constraints.isConnected();
        } else {
            networkConnected = constraints.isConnected() && constraints.isNotRoaming();
        }

        // The result is inverted: true means no network, or on API 24 and above a roaming network.
        return !networkConnected;
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        NetworkType required = workSpec.constraints.getRequiredNetworkType();
        // All other network types are left to other controllers.
        if (required == NetworkType.NOT_ROAMING) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isValueValid(@NonNull androidx.work.impl.constraints.NetworkState data) {
        return checkNetwork(data);
    }
}
