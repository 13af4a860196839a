package com.taobao.avplayer;

/** The remote switches the player reads, when the host gives them (by group and key, with a default). */
public interface DWConfigAdapter {
    String getConfig(String group, String key, String defaultValue);

    /** Whether the host's own player may be used instead of the platform's. */
    boolean useCustomPlayer();

    /** Whether this business picks its video's url only when the video starts. */
    boolean isLazyUrlPick(String from);

    /** Whether the video's length goes with its url to the player. */
    boolean isVideoLengthEnabled();
}
