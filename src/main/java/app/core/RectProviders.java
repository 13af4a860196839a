/*
 * Groups RectProvider, a source of a rectangle that may be null.
 */
package app.core;

import android.graphics.Rect;
import android.support.annotation.Nullable;

public interface RectProviders {

    interface RectProvider {
        @Nullable
        Rect getRect();
    }
}
