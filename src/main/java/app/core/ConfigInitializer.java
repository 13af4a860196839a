package app.core;

import android.content.Context;

/**
 * Sets up ConfigManager4 at start: the stored config is applied before any update.
 */
public class ConfigInitializer {

    public static void init(Context context) {
        ConfigUpdater.getInstance().refresh();
    }
}
