package app.media;

import android.content.Intent;

/**
 * Hook of ChatNavPreprocessor for the goods detail's old chat link (wap_ww_my), run before that link
 * takes the old-chat route: the link carries nothing to prepare, so the intent goes on as it is.
 */
public class ChatLaunchHelper {
    public static void handleIntent(Intent intent) {
    }
}
