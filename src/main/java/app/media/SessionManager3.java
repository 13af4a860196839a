package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Keeps the sessions of PHA pages for an environment that the host gives one.
 */
public interface SessionManager3 {

    /** A web view for a page, the named asset bundle's when one is given. */
    IWebView createWebView(@NonNull Context context, @Nullable String assetBundleName);
}
