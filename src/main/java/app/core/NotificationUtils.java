package app.core;

import android.content.Context;

import com.taobao.homeai.foundation.utils.NotificationPermissionUtils;

/**
 * When the system does not let the app post notifications, the badge notification is skipped.
 */
public class NotificationUtils {

    public static boolean isBadgeNotificationSkipped(Context context) {
        return !NotificationPermissionUtils.isNotificationEnabled(context);
    }
}
