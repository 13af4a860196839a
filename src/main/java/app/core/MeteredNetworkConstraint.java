package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import androidx.work.NetworkType;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Constraint Controller for the {@link NetworkType#METERED} constraint.
 *
 */
public class MeteredNetworkConstraint extends ConstraintController2 {
    public static transient volatile IpChange $ipChange;

    public MeteredNetworkConstraint(Context context) {
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getNetworkStateTracker());
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        IpChange ipChange = $ipChange;
        // Only work specs that require a METERED network are tracked by this controller.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ltb/df;)Z", new Object[]{this, workSpec})).booleanValue() : workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isValueValid(@NonNull Object value) {
        // Casts without checking, so any value other than NetworkState throws
        // ClassCastException.
        return meetsNetworkConstraint((androidx.work.impl.constraints.NetworkState) value);
    }

    public boolean meetsNetworkConstraint(@NonNull androidx.work.impl.constraints.NetworkState value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/cl;)Z", new Object[]{this, value})).booleanValue();
        }
        // Below API 26 this is true whenever the network is not connected. From API 26 it is
        // false only when the network is connected and metered.
        if (Build.VERSION.SDK_INT < 26) {
            return !value.isConnected();

        } else if (!value.isConnected() || !value.isMetered()) {
            return true;
        } else {
            return false;
        }
    }
}
