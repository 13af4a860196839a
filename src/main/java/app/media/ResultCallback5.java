/*
 * Receives one result of type T, which may be null.
 */
package app.media;

import android.support.annotation.Nullable;

public interface ResultCallback5<T> {
    void onResult(@Nullable T result);
}
