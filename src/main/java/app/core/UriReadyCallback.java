/*
 * End callback that also delivers a Uri once it is ready.
 */
package app.core;

import android.net.Uri;

public interface UriReadyCallback extends EndCallback {
    void onUriReady(Uri uri);
}
