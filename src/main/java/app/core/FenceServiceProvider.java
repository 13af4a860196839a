/*
 * Initializes itself, returning a provider, and hands out a FenceServiceFactory for a given
 * Android Context.
 */
package app.core;

import android.content.Context;

public interface FenceServiceProvider {
    FenceServiceProvider initService ();
    FenceServiceFactory getFenceService(final Context context);
}
