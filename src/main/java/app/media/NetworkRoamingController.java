/*
 * Constraint controller whose constraint is met when the network state reports it is not roaming.
 * A tracked Boolean counts as constrained when it is false.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.impl.constraints.trackers.Trackers;

public class NetworkRoamingController extends ConstraintController {
    @Override
    public boolean isConstrained(@NonNull Object value) {
        // A false tracked value makes this return true. A null value would throw on unboxing
        // inside negate.
        return negate((Boolean) value);
    }

    public NetworkRoamingController(Context context) {
        super(Trackers.getInstance(context).b());
    }

    @Override
    public boolean hasConstraint(@NonNull ConstraintStatus value) {
        return value.networkState.isNotRoaming();
    }

    public boolean negate(@NonNull Boolean value) {
        return !value;
    }
}
