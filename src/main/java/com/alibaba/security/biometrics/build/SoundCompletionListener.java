/*
 * Playback completion listener that closes the player's file descriptor and then clears the field.
 */
package com.alibaba.security.biometrics.build;

import android.media.MediaPlayer;

import com.alibaba.security.common.log.Logging;

import java.io.IOException;

public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * reference to the player
     */
    public final SoundPlayer owner;

    public SoundCompletionListener(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // After a close the field is null, so a second completion skips the close. An
            // IOException from close is logged and leaves the field set.
            if (owner.fileDescriptor != null) {
                owner.fileDescriptor.close();
                owner.fileDescriptor = null;
            }
        } catch (IOException e) {
            Logging.e("MediaService", e);
        }
    }
}
