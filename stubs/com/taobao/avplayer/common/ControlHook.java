// Stand-in for the video SDK's control hook (com.taobao.avplayer.common.ControlHook): asked before the player's controls show; true keeps them hidden.
package com.taobao.avplayer.common;

public interface ControlHook {
    boolean hideControls();
}
