package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.alibaba.security.common.log.Logging;

import java.io.IOException;

/**
 * Plays the face check's voice prompts (raw resources) one at a time; a new prompt stops the one
 * playing. Unless the caller hands its own listener, the prompt's descriptor is closed once it has
 * played (SoundCompletionListener).
 */
public class SoundPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    public AssetFileDescriptor fileDescriptor;

    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void play(int soundId, MediaPlayer.OnCompletionListener listener) {
        release();
        try {
            fileDescriptor = context.getResources().openRawResourceFd(soundId);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.setOnCompletionListener(listener != null ? listener : new SoundCompletionListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            Logging.e("MediaService", e);
        }
    }

    /** Stops the prompt playing, if any, and lets go of its player and descriptor. */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                Logging.e("MediaService", e);
            }
            fileDescriptor = null;
        }
    }
}
