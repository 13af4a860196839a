/*
 * Toggleable component that is told the source size, optionally with a transform matrix that may
 * be null.
 */
package app.media;

import android.support.annotation.Nullable;

public interface SizedControl extends Toggleable {
    void setSize(int sourceWidth, int sourceHeight);

    void setSizeAndTransform(int sourceWidth, int sourceHeight, @Nullable float[] mat);
}
