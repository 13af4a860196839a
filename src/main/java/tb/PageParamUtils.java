package tb;

import android.app.Activity;
import android.net.Uri;

/**
 * The cart page's own link params (written from QueryCartModule, which sends them with the cart
 * query): the query of the link the page was opened by.
 */
public class PageParamUtils {

    public static String getPageParam(Activity activity) {
        Uri data = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
        return data == null ? null : data.getQuery();
    }
}
