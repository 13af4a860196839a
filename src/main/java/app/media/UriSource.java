package app.media;

import android.net.Uri;

/**
 * A Releasable whose source is given as a Uri.
 */
public interface UriSource extends Releasable {
    void setUri(Uri uri);
}
