/*
 * Looks up a Toggleable component by its class, and the result may be null.
 */
package app.media;

import android.support.annotation.Nullable;

public interface ComponentHost {
    @Nullable
    <T extends Toggleable> T getComponent(Class<T> cls);

}
