// Stand-in for the video SDK's control listener (com.taobao.avplayer.common.ControlListener): told when the player's play button is tapped.
package com.taobao.avplayer.common;

public interface ControlListener {
    void onPlayClick(boolean play);
}
