/*
 * Work constraint controller bound to the WorkManager storage-not-low tracker, applying to work
 * specs whose constraints require storage not low. isValueValid passes the tracked Boolean to
 * evaluateFlag, which returns its negation.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class NetworkConstraint extends ConstraintController2 {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isValueValid(@NonNull Object value) {
        return evaluateFlag((Boolean) value);
    }

    public NetworkConstraint(Context context) {
        // The tracker comes from the Trackers singleton for this context.
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getStorageNotLowTracker());
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Ltb/df;)Z", new Object[]{this, workSpec});
        }

        // Only specs that set the storage-not-low requirement are tracked by this controller.
        return workSpec.constraints.requiresStorageNotLow();
    }

    public boolean evaluateFlag(@NonNull Boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)Z", new Object[]{this, value})).booleanValue();
        }

        // The Boolean is unboxed here, so a null value throws NullPointerException; a tracked true
        // yields false and false yields true.
        return !value;
    }
}
