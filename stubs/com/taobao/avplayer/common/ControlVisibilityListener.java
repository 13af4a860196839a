// Stand-in for the video SDK's control visibility listener (com.taobao.avplayer.common.ControlVisibilityListener): told when the player's controls show or hide.
package com.taobao.avplayer.common;

public interface ControlVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
