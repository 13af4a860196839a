package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the buyer's address pages from the order pages, by the request code the order page waits
 * on: 69 add an address, 71 add one filled in from the location, 54 choose one. The pages answer
 * the action their request names; none is in the app, so the intent goes to whatever installed
 * page takes it.
 */
public class ActivityNavigator {

    public static final String ACTION_ADDRESS = "com.taobao.homeai.action.ADDRESS";

    public static void navigate(Context context, Bundle extras, int requestCode) {
        Intent intent = new Intent(ACTION_ADDRESS);
        intent.putExtras(extras);
        intent.putExtra("requestCode", requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // no page takes it
        }
    }

    /** As {@link #navigate}, the page's answer coming back to the activity under requestCode. */
    public static void navigateForResult(Context context, Bundle extras, int requestCode) {
        if (!(context instanceof Activity)) {
            navigate(context, extras, requestCode);
            return;
        }
        Intent intent = new Intent(ACTION_ADDRESS);
        intent.putExtras(extras);
        intent.putExtra("requestCode", requestCode);
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no page takes it
        }
    }
}
