// Stand-in for the video SDK's player (com.taobao.avplayer.player.DWPlayerController): its state (0 idle, 1 playing, 2 paused, 3 error, 4 completed, 5 prepared, 6 released) and the callback told of each change.
package com.taobao.avplayer.player;

import com.taobao.avplayer.common.PlayerStateCallback;

public interface DWPlayerController {
    int getPlayerState();

    void setPlayerStateCallback(PlayerStateCallback callback);
}
