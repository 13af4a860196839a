/*
 * Links a network state tracker to a work constraint. The constructor passes the tracker from
 * Trackers to the ConstraintController2 superclass. matchesWorkSpec selects work specs that
 * require a CONNECTED network, and isValueValid tests a tracked NetworkState. When the static
 * $ipChange is set, both checks return the result of its ipc$dispatch call instead of running
 * their own logic.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.trackers.Trackers;

import com.android.alibaba.ip.runtime.IpChange;

public class ConstraintCheckController extends ConstraintController2 {
    public static transient volatile IpChange $ipChange;

    public ConstraintCheckController(Context context) {
        // The tracker comes from the process-wide Trackers instance for the given context.
        super(Trackers.getInstance(context).getNetworkStateTracker());
    }

    @Override
    public boolean isValueValid(@NonNull Object constraint) {
        // Casts to NetworkState; any other object throws ClassCastException.
        return isBatteryConstraintMet((androidx.work.impl.constraints.NetworkState) constraint);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/df;)Z", new Object[]{this, workSpec})).booleanValue();
        } else if (workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }

    // Returns true while the constraint is unmet: not connected, or on API 26+ also not validated
    public boolean isBatteryConstraintMet(@NonNull androidx.work.impl.constraints.NetworkState constraintsData) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/cl;)Z", new Object[]{this, constraintsData})).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 26) {
            if (constraintsData.isConnected() && constraintsData.isValidated()) {
                z = false;
            } else {
                z = true;
            }
            return z;
        } else {
            if (!constraintsData.isConnected()) {
                z = true;
            }
            return z;
        }
    }
}
