/*
 * Forwards state changes of the secondary, audio, player to EditPlayer, which re-seeks the audio
 * to the video position whenever the audio is not playing.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaPlayer2;

public class SecondaryStateListener implements MediaPlayer2.OnStateChangedCallback {

    private final EditPlayer owner;

    public SecondaryStateListener(EditPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(MediaPlayer2 player, int playbackState, int playWhenReady) {
        EditPlayer.notifySecondaryStateChanged(owner, player, playbackState, playWhenReady);
    }

}
