/*
 * State-changed callback installed by PlayerCallbackHub that passes each what and extra pair to
 * the hub's info listeners.
 */
package app.media;

import com.taobao.taopai.media.MediaPlayer2;

public class PlayerInfoForwarder implements MediaPlayer2.OnStateChangedCallback {
    private final PlayerCallbackHub hub;

    public PlayerInfoForwarder(PlayerCallbackHub hub) {
        this.hub = hub;
    }
    @Override
    public void onStateChanged(MediaPlayer2 mp, int what, int extra) {
        PlayerCallbackHub.notifyInfo(hub, mp, what, extra);
    }
}
