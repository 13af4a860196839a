package com.taobao.avplayer;

/** What the player's controls ask of the video's cache. */
public interface ControlStateProvider {
    boolean isUseCache();

    boolean isCompleteHitCache();
}
