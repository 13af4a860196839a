package app.core;

import android.support.annotation.Nullable;

public interface ResultCallback5<T> extends androidx.work.impl.constraints.ConstraintListener<T> {

   /**
    * The result may be null, so implementations must handle that.
    */
   public void onResult(@Nullable T result);

   /** The tracker's change, handed on as the result. */
   @Override
   default void onConstraintChanged(@Nullable T newValue) {
      onResult(newValue);
   }
}
