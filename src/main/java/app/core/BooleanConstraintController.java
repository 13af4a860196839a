/*
 * Applies to work specs that require charging and watches WorkManager's battery-charging tracker,
 * obtained from the Trackers singleton for the given context. isValueValid negates the tracked
 * Boolean, and matchesWorkSpec decides which specs this controller governs.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.content.Context;
import android.support.annotation.NonNull;

public class BooleanConstraintController extends ConstraintController2<Boolean> {

    public BooleanConstraintController(Context context) {
        super(androidx.work.impl.constraints.trackers.Trackers.getInstance(context).getBatteryChargingTracker());
    }

    // Valid only while the tracked value is false
    @Override
    public boolean isValueValid(@NonNull Boolean value) {
        // Unboxing a null value would throw, so callers must honour the @NonNull contract.
        return !value;
    }

    @Override
    public boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }
}
