package app.media;

import android.support.annotation.NonNull;

/**
 * Loads the resources of PHA pages for an environment that the host gives one.
 */
public interface ResourceLoader2 {

    /** The storage of the page at the URL. */
    PhaStorage getStorage(@NonNull String url);
}
