/*
 * Opens URLs from a context, optionally passing an extras bundle and an options bundle.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;

public interface Navigator {
    void openUrl(Context context, String url);

    void openUrlWithBundles(Context context, String url, Bundle bundles, Bundle options);
}
