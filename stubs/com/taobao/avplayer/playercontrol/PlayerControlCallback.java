// Stand-in for the video SDK's control callback (com.taobao.avplayer.playercontrol.PlayerControlCallback): what the player's controls ask of the player (close, seek, volume).
package com.taobao.avplayer.playercontrol;

public interface PlayerControlCallback {
    void onClose();

    void onSeek(int position);

    void onInstantSeek(int position);

    boolean onVolumeChange(float volume);
}
