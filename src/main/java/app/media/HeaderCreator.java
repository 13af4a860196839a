/*
 * Factory that builds a LoadmoreComponent bound to a given context and RefreshLayout.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

public interface HeaderCreator {
    @NonNull
    LoadmoreComponent createHeader(Context context, RefreshLayout layout);
}
