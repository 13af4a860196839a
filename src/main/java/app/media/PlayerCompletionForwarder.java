/*
 * Completion callback installed on the player by PlayerCallbackHub that passes each completion
 * event to that hub's completion listeners.
 */
package app.media;

import com.taobao.taopai.media.MediaPlayer2;

public class PlayerCompletionForwarder implements MediaPlayer2.OnCompletionCallback {

    private final PlayerCallbackHub hub;

    public PlayerCompletionForwarder(PlayerCallbackHub hub) {
        this.hub = hub;
    }

    @Override
    public void onCompletion(MediaPlayer2 mp) {
        PlayerCallbackHub.notifyCompletion(hub, mp);
    }
}
