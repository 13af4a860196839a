/*
 * Factory that builds a RefreshComponent bound to a given RefreshLayout.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

public interface FooterCreator {
    @NonNull
    RefreshComponent createFooter(Context context, RefreshLayout layout);
}
