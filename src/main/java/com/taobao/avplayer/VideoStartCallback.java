package com.taobao.avplayer;

/** Told when the player's video view starts. */
public interface VideoStartCallback {
    void onStart();
}
