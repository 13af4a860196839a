/*
 * Contract for applying a collect URL and business info for a given context.
 */
package app.media;

import android.content.Context;

public interface ConfigHandler {
    @Deprecated
    void setConfig(Context context, String collectURL, String businessInfo);
}
