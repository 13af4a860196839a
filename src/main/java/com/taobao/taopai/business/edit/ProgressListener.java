/*
 * Forwards each progress report from the primary player, a position in milliseconds, to its owning
 * EditPlayer through a static hook.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaPlayer2;

public class ProgressListener implements MediaPlayer2.OnProgressCallback {

    private final EditPlayer owner;

    public ProgressListener(EditPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(MediaPlayer2 player, int progress) {
        EditPlayer.notifyProgress(owner, player, progress);
    }

}
