// Stand-in for the media player's aspect modes (com.taobao.mediaplay.player.MediaAspectRatio): how a video fills its view.
package com.taobao.mediaplay.player;

public enum MediaAspectRatio {
    DW_FIT_CENTER, DW_CENTER_CROP, DW_FULL_PAGE
}
