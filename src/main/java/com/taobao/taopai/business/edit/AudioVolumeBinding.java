/*
 * Keeps a SeekBar and the volume of one AudioManager stream in step. The bar's range and starting
 * position are read from the stream, and every progress change is written back as the stream
 * volume with no flags. Errors from AudioManager are logged and replaced by zero.
 */
package com.taobao.taopai.business.edit;

import android.media.AudioManager;
import android.widget.SeekBar;

import tb.Logger2;

public class AudioVolumeBinding implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "AudioVolume";

    private final SeekBar seekBar;

    private final AudioManager audioManager;

    private final int streamType;

    public AudioVolumeBinding(SeekBar seekBar, AudioManager audioManager, int streamType) {
        this.seekBar = seekBar;
        this.audioManager = audioManager;
        this.streamType = streamType;
        int maxVolume;
        try {
            maxVolume = audioManager.getStreamMaxVolume(streamType);
        } catch (Exception e) {
            Logger2.e(TAG, "", e);
            maxVolume = 0;
        }
        // The starting progress is set before the listener is attached, so this initial sync does
        // not write the same volume back to the stream.
        seekBar.setMax(maxVolume);
        doUpdateProgress();
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void doUpdateProgress() {
        int volume;
        try {
            volume = audioManager.getStreamVolume(streamType);
        } catch (Exception e) {
            Logger2.e(TAG, "", e);
            volume = 0;
        }
        seekBar.setProgress(volume);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The change is applied whether or not fromUser is set, so a programmatic setProgress also
        // changes the stream volume. Flag 0 asks for no volume UI.
        try {
            audioManager.setStreamVolume(streamType, progress, 0);
        } catch (Exception e) {
            Logger2.e(TAG, "", e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
