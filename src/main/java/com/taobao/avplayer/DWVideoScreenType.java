package com.taobao.avplayer;

/**
 * How the player is shown: in its place on the page, or full screen upright or turned.
 */
public enum DWVideoScreenType {
    NORMAL,
    PORTRAIT_FULL_SCREEN,
    LANDSCAPE_FULL_SCREEN
}
