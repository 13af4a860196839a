/*
 * Plays audio from a path through one MediaPlayer that is created on demand and released on stop,
 * pause or any setup failure, so the next play call builds a new one. play resets the player, sets
 * the source and prepares asynchronously, and playback starts from the prepared callback. The
 * completion listener is kept in a field and reattached whenever a new player is created, except
 * that pause clears it. Every method first checks the static $ipChange; when it is set, the call
 * is forwarded with its signature string and arguments and the body is skipped.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.media.audio.ChattingPlayer;

import java.io.IOException;

/**
 * 声音播放
 */
public class ChattingPlayerDefault implements ChattingPlayer {

    public static transient volatile IpChange $ipChange;
    private MediaPlayer mediaPlayer;
    /**
     * Stored so that a player recreated after release gets the same completion listener; only
     * recycle clears it.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnCompletionListener.(Landroid/media/MediaPlayer$OnCompletionListener;)V", new Object[]{this, listener});
            return;
        }

        // Creating the player here attaches the listener at once instead of at the next play.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        this.mOnCompletionListener = listener;
        mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void play(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("play.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }

        // A player released earlier is rebuilt and given the stored completion listener again.
        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            if (mOnCompletionListener != null) {
                mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            }
        }
        // An empty or null path does nothing and leaves any current playback untouched.
        if (!TextUtils.isEmpty(path)) {
            // reset returns the player to its idle state, so setDataSource is accepted even after
            // an earlier clip.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                // Preparation runs in the background and start happens only in onPrepared, so play
                // returns before sound begins.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null) {
                            ipChange1.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                            return;
                        }

                        // The field is read here, not mp, and start is skipped if stop or pause
                        // has set it to null in the meantime.
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                // A failure in setDataSource or prepareAsync releases and nulls the player, so the
                // next play starts from a new instance; the error is only printed and is not
                // reported to the caller.
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as play(path), except that the stream type is set between setDataSource and
     * prepareAsync, because MediaPlayer accepts a stream type only before preparing.
     */
    @Override
    public void play(String path, int streamType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("play.(Ljava/lang/String;I)V", new Object[]{this, path, new Integer(streamType)});
            return;
        }

        if(mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            if (mOnCompletionListener != null) {
                mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            }
        }
        if (!TextUtils.isEmpty(path)) {
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                //设置音频流的类型
                mediaPlayer.setAudioStreamType(streamType);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null) {
                            ipChange1.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                            return;
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }

        // stop followed by release frees the player; nulling the field makes isPlaying false and
        // makes the next play rebuild it. The stored listener is kept.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }

        // Rewinds to the start, then recycle releases the player and also clears the stored
        // completion listener, so a later play runs without it until setOnCompletionListener is
        // called again.
        if(mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        recycle();
    }

    @Override
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("isPlaying.()Z", new Object[]{this});
        }

        // False when no player exists, including after stop, pause or a failed setup.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void recycle(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
            return;
        }

        // Same release as stop, plus dropping the listener reference.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mOnCompletionListener = null;
    }
}
