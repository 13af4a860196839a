// Stand-in for DingTalk's Opus recorder and player (com.alibaba.doraemon.audiobiz.audio): no Opus codec or audio device is here, so a record or play answers at once with an error and nothing is recording or playing.
package com.alibaba.doraemon.audiobiz.audio;

public class AudioMagician {
    /** The error code a listener gets: the device has no Opus codec. */
    public static final int ERROR_NO_CODEC = -1;

    public void record(String path, OnRecordListener listener) {
        if (listener != null) {
            listener.onRecordErrorListener(ERROR_NO_CODEC, "no opus codec on this device");
        }
    }

    public void stopRecord() {
    }

    public int getMaxAmplitude() {
        return 0;
    }

    public void play(String path, OnPlayListener listener) {
        if (listener != null) {
            listener.onPlayErrorListener(path, ERROR_NO_CODEC, "no opus codec on this device");
        }
    }

    public void stop(String path) {
    }

    public boolean isPlaying() {
        return false;
    }
}
