// Stand-in for the video SDK's close hook (com.taobao.avplayer.common.PlayStateListener): asked when the player's close button is tapped; true when the page took the close.
package com.taobao.avplayer.common;

public interface PlayStateListener {
    boolean onClose();
}
