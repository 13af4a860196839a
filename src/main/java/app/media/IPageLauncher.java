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
}
