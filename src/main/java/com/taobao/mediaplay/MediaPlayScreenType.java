package com.taobao.mediaplay;

/** How a media player is shown: in its place, or full screen in one of the four orientations. */
public enum MediaPlayScreenType {
    NORMAL,
    PORTRAIT_FULL_SCREEN,
    LANDSCAPE_FULL_SCREEN,
    REVERSE_LANDSCAPE_FULL_SCREEN,
    REVERSE_PORTRAIT_SCREEN
}
