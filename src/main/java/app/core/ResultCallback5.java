package app.core;

import android.support.annotation.Nullable;

public interface ResultCallback5<T> {

   /**
    * The result may be null, so implementations must handle that.
    */
   public void onResult(@Nullable T result);
}
