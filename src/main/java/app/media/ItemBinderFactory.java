/*
 * Builds one ItemBinder from a Context; ViewHolderAdapter calls it once for each view holder it
 * creates.
 */
package app.media;

import android.content.Context;

public interface ItemBinderFactory<T> {
    ItemBinder<T> createBinder(Context context);
}
