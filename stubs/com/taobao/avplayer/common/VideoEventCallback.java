// Stand-in for the video SDK's tap hook (com.taobao.avplayer.common.VideoEventCallback): asked first when the player is tapped; true when the page took the tap.
package com.taobao.avplayer.common;

public interface VideoEventCallback {
    boolean hook();
}
