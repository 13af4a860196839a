package app.media;

import android.content.Context;

/**
 * Page launcher interface.
 *
 * Defines operations for starting page activities.
 *
 */
public interface IPageLauncher extends IService {

    /**
     * Start page activity.
     *
     * @param context Activity context.
     * @param url Target page URL.
     * @param requestCode Request code.
     */
    void launchPage(Context context, String url, int requestCode);

    /** Shows the message as a toast for the duration (a Toast length). */
    default void showToast(Context context, String message, int duration) {
        android.widget.Toast.makeText(context, message, duration).show();
    }
}
