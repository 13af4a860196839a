/*
 * Opens URLs from a context, optionally with extras and activity options bundles.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

public interface UrlNavigator {

    public void openUrl(Context context, String url);

    public void openUrlWithExtras(Context context, String url, Bundle extras, Bundle options);

}
