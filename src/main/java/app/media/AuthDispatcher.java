package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.wireless.aliprivacy.PrivacyAuth;

/**
 * The privacy engine's state: the request it was set up with, and whether its settings screen may
 * be opened (the remote setting "openSettings", on unless it says "false").
 */
public class AuthDispatcher {
    private static volatile AuthRequest request;
    private static volatile String settingsConfig;

    public static void init(Context context, AuthRequest authRequest) {
        request = authRequest;
        setSettingsConfig(authRequest.config.getConfig(PrivacyAuth.SETTINGS_CONFIG_KEY, null));
        AuthChecker.setStatusConfig(authRequest.config.getConfig(PrivacyAuth.STATUS_CONFIG_KEY, null));
        if (authRequest.callback != null) {
            authRequest.callback.onAuthorized();
        }
    }

    public static void setSettingsConfig(String config) {
        settingsConfig = config;
    }

    /**
     * Opens the settings screen made by the engine's screens, for a result when the context is an
     * Activity; the callback hears whether it opened.
     */
    public static void openSettings(Context context, int requestCode, SettingsCallback callback) {
        AuthRequest current = request;
        boolean opened = false;
        if (current != null && current.uiConfig != null && !"false".equals(settingsConfig)) {
            Intent intent = current.uiConfig.createSettingsIntent(context);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            opened = true;
        }
        if (callback != null) {
            callback.onResult(opened);
        }
    }
}
