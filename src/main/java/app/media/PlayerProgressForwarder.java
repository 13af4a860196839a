/*
 * Progress callback installed by PlayerCallbackHub that passes each percent value from the player
 * to the hub's progress listeners.
 */
package app.media;

import com.taobao.taopai.media.MediaPlayer2;

public class PlayerProgressForwarder implements MediaPlayer2.OnProgressCallback {

    private final PlayerCallbackHub hub;

    public PlayerProgressForwarder(PlayerCallbackHub hub) {
        this.hub = hub;
    }

    @Override
    public void onProgress(MediaPlayer2 mediaPlayer, int percent) {
        PlayerCallbackHub.notifyProgress(hub, mediaPlayer, percent);
    }


}
