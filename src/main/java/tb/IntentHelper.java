package tb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import app.media.ApplicationProvider;

/**
 * The interact picker's small helpers, written from their callers: toasts, sizes, and its result
 * channel. The picker hands its result intent (action
 * com.taobao.interact.publish.action.IMAGE_RESULT, the pictures under KEY_IMAGESNAPSHOT) to its
 * caller on the app-local bus (sendResult), and says so when the person gives up
 * (notifyCancelled, and the picker page's back key); the cancel's action is in no file, so it is
 * named here ACTION_CANCEL.
 */
public class IntentHelper {

    public static final String ACTION_RESULT = "com.taobao.interact.publish.action.IMAGE_RESULT";

    public static final String ACTION_CANCEL = "com.taobao.interact.publish.action.IMAGE_CANCEL";

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Hands the picker's caller the result intent. */
    public static void sendResult(Activity activity, Intent result) {
        Context context = activity != null ? activity : ApplicationProvider.getApplication();
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }

    /** Tells the picker's caller that the person gave up. */
    public static void notifyCancelled() {
        LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(new Intent(ACTION_CANCEL));
    }

    /** The picker page's back key: the person leaves the picker. */
    public static void onBackKeyPressed() {
        notifyCancelled();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
