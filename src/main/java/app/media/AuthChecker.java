package app.media;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.wireless.aliprivacy.AuthStatus;

/**
 * Reads a permission's status: granted, or else whether the app should explain why it asks
 * (the user said no before) or may ask for the first time (or the user said never again). The
 * remote setting "checkStatus" set to "false" leaves every status unknown.
 */
public class AuthChecker {
    private static final AuthChecker INSTANCE = new AuthChecker();
    private static volatile String statusConfig;

    public interface StatusChecker {
        AuthStatus checkStatus(Activity activity, String permission);
    }

    private final StatusChecker defaultChecker = new StatusChecker() {
        @Override
        public AuthStatus checkStatus(Activity activity, String permission) {
            if ("false".equals(statusConfig)) {
                return AuthStatus.UNKNOWN;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return AuthStatus.GRANTED;
            }
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    ? AuthStatus.SHOULD_SHOW_RATIONALE : AuthStatus.FIRST_TIME_OR_NEVER_AGAIN;
        }
    };

    public static AuthChecker getInstance() {
        return INSTANCE;
    }

    public static void setStatusConfig(String config) {
        statusConfig = config;
    }

    public StatusChecker getChecker(String permission) {
        return defaultChecker;
    }
}
