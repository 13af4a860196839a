package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;

/**
 * A group page's guide: shown once per group, until the page clears its flag.
 */
public class GroupUtils {
    private static final String PREFS = "group_guide";

    private static SharedPreferences prefs() {
        return AppGlobals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowPublishGuide(String groupId) {
        return !prefs().getBoolean(groupId, false);
    }

    public static void clearGuideFlag(String groupId) {
        prefs().edit().putBoolean(groupId, true).apply();
    }

    /** Opens the guide's page (a modal web page). */
    public static void showGuideModal(Context context, String url) {
        Nav.from(context).toUri(url);
    }
}
