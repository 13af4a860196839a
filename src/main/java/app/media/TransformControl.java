/*
 * Toggleable component that takes a non-null transform matrix as a float array.
 */
package app.media;

import android.support.annotation.NonNull;

public interface TransformControl extends Toggleable {
    void setTransform(@NonNull float[] mat);
}
