// Stand-in for the audio library's MP3 stream player (com.taobao.taopai.audio): plays the MP3 at a url or path at the volume given, through the platform's media player.
package com.taobao.taopai.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public class MP3RadioStreamPlayer {

    public enum State {
        Retrieving, Stopped, Playing, Paused
    }

    private final float volume;
    private String url;
    private MediaPlayer player;
    private State state = State.Stopped;

    public MP3RadioStreamPlayer(float volume) {
        this.volume = volume;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public State getState() {
        return state;
    }

    public void play() throws IOException {
        state = State.Retrieving;
        player = new MediaPlayer();
        player.setDataSource(url);
        player.setLooping(true);
        player.setVolume(volume, volume);
        player.prepare();
        player.start();
        state = State.Playing;
    }

    public void stop() {
        if (player != null && state == State.Playing) {
            player.stop();
        }
        state = State.Stopped;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = State.Stopped;
    }
}
