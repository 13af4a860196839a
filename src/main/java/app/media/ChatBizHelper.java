package app.media;

import android.content.Intent;

/**
 * Readies an official account's chat intent: ChatNavPreprocessor puts the target into its extras;
 * the page config type that every other chat route appends ("mpm_chat") is added here.
 */
public class ChatBizHelper {
    public static void prepareIntent(Intent intent) {
        if (intent.getStringExtra("bizConfigType") == null) {
            intent.putExtra("bizConfigType", "mpm_chat");
        }
    }
}
