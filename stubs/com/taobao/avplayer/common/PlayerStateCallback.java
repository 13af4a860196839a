// Stand-in for the video SDK's player state callback (com.taobao.avplayer.common.PlayerStateCallback): told when the player's state changes.
package com.taobao.avplayer.common;

import com.taobao.avplayer.player.DWPlayerController;

public interface PlayerStateCallback {
    void onStateChanged(DWPlayerController controller);
}
