// Stand-in for the video SDK's mute listener (com.taobao.avplayer.common.MutedChangeListener): told when the player is muted or unmuted.
package com.taobao.avplayer.common;

public interface MutedChangeListener {
    void onMutedChange(boolean mute);
}
