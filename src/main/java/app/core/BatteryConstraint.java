/*
 * Flags work as blocked by low battery: the battery-not-low tracker supplies a Boolean, and only
 * work specs that require the battery not to be low are matched.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.support.annotation.NonNull;

public class BatteryConstraint extends ConstraintController2<Boolean> {

    public BatteryConstraint(Context context) {
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getBatteryNotLowTracker());
    }

    @Override
    public boolean isValueValid(@NonNull Boolean value) {
        // True exactly when the tracker reports false, so a false reading counts as the battery
        // being low.
        return isNotMet(value);
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    public boolean isNotMet(@NonNull Boolean value) {
        return !value;
    }
}
