/*
 * Loads video for an Android Context, a conversation code string and a PlayerMarker, and returns
 * nothing.
 */
package app.core;

import android.content.Context;

public interface VideoLoader {
    void loadVideo(final Context context, final String conversationCode, final PlayerMarker playerMarker);
}
