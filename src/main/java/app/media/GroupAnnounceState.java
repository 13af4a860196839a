package app.media;

import android.content.Context;

import com.taobao.homeai.AppGlobals;

/**
 * Whether a group's announcement is new to this user: it is until the user opens it.
 */
public class GroupAnnounceState {
    private static final String PREFS = "group_announce_read";

    public static boolean hasNewAnnounce(String groupId) {
        return !AppGlobals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(groupId, false);
    }

    public static void markAnnounceRead(String groupId) {
        AppGlobals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(groupId, true).apply();
    }
}
