/*
 * Stroked node whose path property may be null.
 */
package app.media;

import android.support.annotation.Nullable;

public interface PathShape extends StrokedNode {
    @Nullable PathProperty getPath();
}
