/*
 * Plays one looping asset audio track at a time through a single MediaPlayer created in the
 * constructor. play records the model, stops and resets the player, loads the asset's file
 * descriptor, then prepares synchronously and starts; stop halts playback.
 */
package com.taobao.ugcvision.element;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.core.ResourceUtils2;

import com.taobao.ugcvision.core.script.models.AudioModel;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer2 {
    private MediaPlayer mediaPlayer;
    private List<AudioModel> playlist = new ArrayList<>();
    private AudioModel currentAudio;

    public AudioPlayer2() {
        mediaPlayer = new MediaPlayer();
    }

    public void play(AudioModel model) {
        currentAudio = model;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // the player must be idle before a new data source is set
            mediaPlayer.reset();

            // model.src is an asset path; openFd needs the asset stored uncompressed.
            AssetFileDescriptor afd = ResourceUtils2.getAppContext().getAssets().openFd(model.src);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed even if setDataSource throws; MediaPlayer no longer
                // needs it once the call returns.
                afd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
