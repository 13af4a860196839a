package app.media;

import android.net.Uri;

/**
 * The crop view's save callback: setUri with the file the cropped picture was written to,
 * onError when it could not be written.
 */
public interface UriSource extends Marker5 {
    void setUri(Uri uri);
}
