package app.media;

import android.content.Context;
import android.content.Intent;

/**
 * The screens the privacy engine shows: the settings screen where the user grants permissions.
 */
public interface AuthUiConfig {

    Intent createSettingsIntent(Context context);
}
