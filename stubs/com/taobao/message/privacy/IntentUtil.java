// Stand-in for com.taobao.message.privacy.IntentUtil, a class that the first commit uses and holds in no file of its package, written from its callers: Opens the system page where the user turns the app's notifications on (the message center's "#notification" action and its push-permission mask).
package com.taobao.message.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system page where the user turns the app's notifications on (the message center's
 * "#notification" action and its push-permission mask).
 */
public class IntentUtil {

    /**
     * From a screen the page is opened for a result under requestCode; from any other context it
     * opens in a new task.
     */
    public static void gotoNotificationSetting(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
