package com.taobao.homeai.totalk.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays a chat room's live audio to a listener: the room's stream (its flv link, else its rts one)
 * from startPlayback until stopPlayback, through the platform's player.
 */
public class AudioPlayer {

    /** Told when the stream fails (the platform's player is no IMediaPlayer, so mp is null). */
    public interface AudioPlayerListener {
        void onError(IMediaPlayer mp, int what, int extra);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private String url;
    private MediaPlayer player;
    private AudioPlayerListener listener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** The room whose stream startPlayback plays. */
    public void play(String roomId, String rts, String flv) {
        stopPlayback();
        url = TextUtils.isEmpty(flv) ? rts : flv;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void startPlayback() {
        if (player != null || TextUtils.isEmpty(url)) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(null, what, extra);
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopPlayback();
            if (listener != null) {
                listener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        stopPlayback();
        url = null;
        listener = null;
    }
}
