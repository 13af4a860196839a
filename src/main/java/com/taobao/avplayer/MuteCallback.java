package com.taobao.avplayer;

/** The controls' mute button asks and sets the player's mute through this. */
public interface MuteCallback {
    boolean isMute();

    void onMute(boolean mute);
}
