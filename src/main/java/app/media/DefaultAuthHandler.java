package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The privacy engine's screens: the system's details screen of this app, where its permissions
 * are granted.
 */
public class DefaultAuthHandler implements AuthUiConfig {

    @Override
    public Intent createSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
